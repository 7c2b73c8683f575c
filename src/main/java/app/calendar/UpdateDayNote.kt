/*
 * Calendar event carrying new note text, emitted by forwarder variant one.
 */
package app.calendar

data class UpdateDayNote(val note: String) : CalendarEvent
