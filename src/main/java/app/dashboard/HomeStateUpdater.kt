/*
 * Builds a state function that sets one Boolean flag, with the kind fixed at construction choosing
 * both the state type expected and the field changed. Kinds 0 and 1 act on a bare
 * ParameterPanelState, 2 and 3 on SettingsState, and 4 and 7 on the panel nested in
 * StartScreenState. Every other kind acts on WorkoutSummaryState.
 */
package app.dashboard

import app.exercise.editor.ParameterPanelState
import app.workout.edit.StartScreenState
import app.workout.summary.WorkoutSummaryState

class HomeStateUpdater(val value: Boolean, val kind: Int) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? {
        when (kind) {
            0 -> return (state as ParameterPanelState).copy(isGpsEnabled = value)
            1 -> return (state as ParameterPanelState).copy(isAutoPauseEnabled = value)
            2 -> return (state as SettingsState).copy(isLocationEnabled = value)
            3 -> return (state as SettingsState).copy(isNotificationEnabled = value)
            4 -> {
                // The nested copy keeps every other StartScreenState field and changes only the
                // panel's GPS flag.
                val s = state as StartScreenState
                return s.copy(
                    parameterPanelState = s.parameterPanelState.copy(isGpsEnabled = value)
                )
            }
            // Kinds 5 and 6 have no branch, so they also reach the WorkoutSummaryState cast below.
            7 -> {
                val s = state as StartScreenState
                return s.copy(parameterPanelState = s.parameterPanelState.copy(isAutoPauseEnabled = value))
            }
            // Any kind above 7 or below 0 falls to WorkoutSummaryState.
            else -> return (state as WorkoutSummaryState).copy(isSaving = value)
        }
    }
}
