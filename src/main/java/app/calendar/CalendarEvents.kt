package app.calendar

import app.workout.ui.UiEvent
import domain.model.WorkoutType

/** The calendar's events. */
interface CalendarEvent : UiEvent

object Load : CalendarEvent
object PrevMonth : CalendarEvent
object NextMonth : CalendarEvent
object Refresh : CalendarEvent
object Back : CalendarEvent
object ToggleFilter : CalendarEvent
object OpenDetail : CalendarEvent
object OpenEdit : CalendarEvent
object Export : CalendarEvent
object Dismiss : CalendarEvent
data class SelectWorkoutType(val plan: WorkoutType) : CalendarEvent
data class OpenWorkout(val workoutId: Long) : CalendarEvent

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
