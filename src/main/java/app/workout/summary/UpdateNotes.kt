/*
 * Event that carries notes text, sent as a SummaryEvent.
 */
package app.workout.summary

data class UpdateNotes(val notes: String) : SummaryEvent
