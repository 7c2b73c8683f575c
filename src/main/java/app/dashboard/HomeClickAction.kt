/*
 * Turns one dashboard click into a single action emitted to the view model, with the integer kind
 * fixed at construction picking the action.
 */
package app.dashboard

import domain.model.WorkoutSubtype
import domain.model.WorkoutType

/**
 * Click handler chosen by kind: 0 goal dialog, 4 steps dialog, and any other unlisted kind saves.
 */
class HomeClickAction(val sink: DashboardViewModel, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> sink.emit(ShowGoalDialog)
            // Kinds 1 and 3 both open the parameter panel and differ only in the preset type and
            // subtype, outdoor default versus gym full body.
            1 -> sink.emit(
                ShowParameterPanel(
                    workoutType = WorkoutType.OUTDOOR,
                    workoutSubtype = WorkoutSubtype.DEFAULT
                )
            )
            // Kind 2 emits ResetWorkoutAction.
            2 -> sink.emit(ResetWorkoutAction)
            3 -> sink.emit(
                ShowParameterPanel(
                    workoutType = WorkoutType.GYM,
                    workoutSubtype = WorkoutSubtype.FULL_BODY
                )
            )
            4 -> sink.emit(ShowStepsDialog)
            else -> sink.emit(SaveAction)
        }
    }
}
