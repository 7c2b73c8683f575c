/*
 * Turns a click into a no-argument callback: kind picks the branch, and owner and argument are
 * cast to whatever that branch needs. Each invoke reads the current State value, so a click acts
 * on the latest editor or session state rather than on a copy taken when the lambda was built.
 */
package actions

import androidx.compose.runtime.State
import app.dashboard.DashboardViewModel
import app.dashboard.HomeState
import app.dashboard.WorkoutPanelUpdater
import domain.model.Exercise
import app.nav.BottomNavItem
import nav.NavigationState
import session.WorkoutSessionState
import session.WorkoutSessionViewModel

/**
 * Click actions of WorkoutScreenLambda: 7 adds the editor's typed exercise (as DispatchingCallback
 * kind 7 does), 9 opens a bar item's route, 11 pauses or resumes the session.
 */
@Suppress("UNCHECKED_CAST")
class StateActionLambda(val kind: Int, val owner: Any?, val argument: Any?) : () -> Unit {
    override fun invoke() {
        // Only 7 and 9 are matched, so any other kind, not only 11, takes the pause/resume branch.
        // An owner or argument of the wrong type fails with ClassCastException when clicked.
        when (kind) {
            7 -> {
                val panel = (argument as State<HomeState>).value.parameterPanelState
                // A draft needs a name plus at least one of sets, reps or weight. For example,
                // "Squat" with all three blank does nothing.
                if (panel.exerciseName.isNotBlank() &&
                    (panel.exerciseSets.isNotBlank() || panel.exerciseReps.isNotBlank() || panel.exerciseWeight.isNotBlank())
                ) {
                    // Fields that don't parse become null. For example, sets "3" and reps "ten"
                    // give sets 3 and reps null.
                    val draft = Exercise(panel.exerciseName, panel.exerciseSets.toIntOrNull(), panel.exerciseReps.toIntOrNull(),
                        panel.exerciseWeight.toDoubleOrNull(), panel.exerciseRestDuration)
                    (owner as DashboardViewModel).updateParameterPanelState(WorkoutPanelUpdater(0, draft))
                }
            }
            // The route comes from the bar item that was passed in, not from the current
            // navigation state.
            9 -> (owner as NavigationState).navigate((argument as BottomNavItem).route)
            else -> if ((argument as State<WorkoutSessionState>).value.isRunning) (owner as WorkoutSessionViewModel).pause()
                else (owner as WorkoutSessionViewModel).resume()
        }
    }
}
