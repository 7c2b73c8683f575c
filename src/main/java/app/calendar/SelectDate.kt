/*
 * Calendar event carrying a chosen date, emitted by the grid's forwarder.
 */
package app.calendar

import java.time.LocalDate

data class SelectDate(val date: LocalDate) : CalendarEvent
