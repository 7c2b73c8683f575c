/*
 * Event asking the view model to delete one stored photo by its URI.
 */
package app.workout.summary

data class DeletePhoto(val photoUri: String) : SummaryEvent
