package app.dashboard

import app.exercise.editor.ParameterPanelState
import app.overview.DashboardState
import app.workout.edit.StartScreenState
import app.workout.summary.WorkoutSummaryState

/**
 * Kind picks both the expected state type and the flag written; a state of the wrong type throws.
 */
class HomeStateUpdater(val value: Boolean, val kind: Int) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? {
        when (kind) {
            0 -> return (state as ParameterPanelState).copy(showWorkoutPanel = value)
            1 -> return (state as ParameterPanelState).copy(showExercisePanel = value)
            2 -> return (state as SettingsState).copy(isLocationEnabled = value)
            3 -> return (state as SettingsState).copy(isNotificationEnabled = value)
            // Kind 4 also closes the exit dialog while toggling the workout panel.
            4 -> {
                val s = state as StartScreenState
                return s.copy(
                    showExitDialog = false,
                    panelState = s.panelState.copy(showWorkoutPanel = value)
                )
            }
            // Kinds 5 and 6 write the same fields and both mark unsaved changes.
            5 -> return (state as StartScreenState).copy(isOptionEnabled = value, hasUnsavedChanges = true)
            6 -> return (state as StartScreenState).copy(isOptionEnabled = value, hasUnsavedChanges = true)
            7 -> {
                val s = state as StartScreenState
                return s.copy(panelState = s.panelState.copy(showExercisePanel = value))
            }
            // Kinds 8 and 9 target DashboardState; any kind above 9 or below 0 falls to
            // WorkoutSummaryState.
            8 -> return (state as DashboardState).copy(isExpanded = value)
            9 -> return (state as DashboardState).copy(isEditing = value)
            else -> return (state as WorkoutSummaryState).copy(isSaving = value)
        }
    }
}
