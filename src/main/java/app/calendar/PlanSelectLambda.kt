/*
 * Reducer for choosing a workout type: kind 0 sets the calendar plan that filterByPlan later
 * reads, any other kind sets the start screen's type and its subtypes.
 */
package app.calendar

import app.workout.edit.StartScreenState
import domain.model.WorkoutType

class PlanSelectLambda(
    private val plan: WorkoutType,
    private val kind: Int,
) : (Any) -> Any {
    override fun invoke(state: Any): Any = when (kind) {
        0 -> (state as CalendarUiState).copy(
            plan = plan,
        )
        else -> (state as StartScreenState).copy(
            selectedWorkoutType = plan,
            currentWorkoutSubtypes = plan.subtypes(),
        )
    }
}
