/*
 * Calendar view modes; MONTH is the only value.
 */
package app.mode

enum class CalendarMode { MONTH }
