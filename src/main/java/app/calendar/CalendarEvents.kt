package app.calendar

import app.workout.ui.UiEvent
import domain.model.WorkoutType

/** The calendar's events. */
interface ExerciseEditState : UiEvent

object Load : ExerciseEditState
object PrevMonth : ExerciseEditState
object NextMonth : ExerciseEditState
object Refresh : ExerciseEditState
object Back : ExerciseEditState
object ToggleFilter : ExerciseEditState
object OpenDetail : ExerciseEditState
object OpenEdit : ExerciseEditState
object Export : ExerciseEditState
object Dismiss : ExerciseEditState
data class SelectWorkoutType(val plan: WorkoutType) : ExerciseEditState
data class OpenWorkout(val workoutId: Long) : ExerciseEditState

/** Effect: open the summary of a listed workout. */
data class NavigateToWorkout(val workoutId: Long)

/** Calendar clicks: 5 previous month, 6 next month, else open the day note. */
class NavigationAction(private val viewModel: CalendarViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() = viewModel.emit(
        when (kind) {
            5 -> PrevMonth
            6 -> NextMonth
            else -> OpenDetail
        }
    )
}
