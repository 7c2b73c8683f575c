/*
 * Builds WorkoutArguments from the editor panel and the dashboard's selection and emits them as
 * StartWorkout to the dashboard view model.
 */
package callbacks

import androidx.compose.runtime.State
import app.dashboard.DashboardViewModel
import app.dashboard.HomeState
import app.dashboard.StartWorkout
import app.exercise.editor.ParameterPanelState
import domain.model.DistanceUnit
import domain.model.WorkoutArguments
import java.time.Instant

/**
 * Kind 7: the editor sheet's Start, with the panel's values, for the dashboard's chosen workout
 * (as ScreenActionHandler selector 7 does).
 */
@Suppress("UNCHECKED_CAST")
class StateValueLambda(val kind: Int, val owner: Any?, val argument: Any?) : (ParameterPanelState) -> Unit {
    override fun invoke(panel: ParameterPanelState) {
        // owner must be a DashboardViewModel and argument a State<HomeState> with a type and
        // subtype selected, or the casts and !! throw. Unlike toArguments, the panel's GPS flag
        // passes through for any type. Example: distance "2.5" becomes 2500f.
        val state = (argument as State<HomeState>).value
        (owner as DashboardViewModel).emit(
            StartWorkout(
                WorkoutArguments(
                    state.selectedWorkoutType!!, state.selectedWorkoutSubtype!!, Instant.now(),
                    panel.isGpsEnabled, panel.isAutoPauseEnabled, panel.selectedTarget,
                    panel.distanceValue.toFloatOrNull()?.times(1000f),
                    if (panel.selectedTarget == DistanceUnit.TIME) (panel.timeMinutes.toIntOrNull() ?: 0) * 60 + (panel.timeSeconds.toIntOrNull() ?: 0) else null,
                    panel.exercises,
                )
            )
        )
    }
}
