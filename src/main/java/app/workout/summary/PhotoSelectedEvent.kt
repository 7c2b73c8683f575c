/*
 * Event carrying a picked photo URI to copy into storage and attach.
 */
package app.workout.summary

data class PhotoSelected(val photoUri: String) : SummaryEvent
