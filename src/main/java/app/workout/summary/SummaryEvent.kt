/*
 * Lists the summary screen's events; all but PermissionResult are parameterless objects, and
 * several are sent by SummaryAction's click callbacks.
 */
package app.workout.summary

import app.workout.ui.UiEvent

/** What the summary screen sends to [WorkoutEditViewModel]. */
sealed interface SummaryEvent : UiEvent

/**
 * Carries whether the permission the screen asked for was granted.
 */
data class PermissionResult(val granted: Boolean) : SummaryEvent

data object EditNotesClicked : SummaryEvent
data object ViewHistoryClicked : SummaryEvent
data object AddPhotoClicked : SummaryEvent
data object ShareClicked : SummaryEvent
data object DismissNotesDialog : SummaryEvent
data object ShareFinished : SummaryEvent
data object DismissPermissionDialog : SummaryEvent
data object ClearError : SummaryEvent
data object SaveNotes : SummaryEvent
data object DismissDeleteDialog : SummaryEvent
data object DeleteWorkoutClicked : SummaryEvent
/**
 * SummaryAction kind 0 sends this, and kind 4 sends DismissDeleteDialog.
 */
data object ConfirmDeleteWorkout : SummaryEvent
data object SaveWorkout : SummaryEvent
data object BackClicked : SummaryEvent
