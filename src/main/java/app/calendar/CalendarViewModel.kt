/*
 * Backs a calendar screen: onEvent turns each UiEvent into a direct state reducer, a launched
 * coroutine or a one-off effect. Coroutines such as LoadMonthCoroutine call back into filterByPlan
 * and buildSummary and then hand a reducer to updateState, so the plan stored in the current state
 * shapes the month totals. Every read of state.value in this class casts it to CalendarUiState,
 * and reducers passed to updateState must return that type.
 */
package app.calendar

import androidx.lifecycle.viewModelScope
import app.dispatch.SuspendTaskLambda
import app.actions.ResetWorkoutAction
import app.data.repository.DayNoteRepository
import app.data.entity.WorkoutRecord
import app.data.repository.WorkoutRepository
import app.workout.ui.BaseViewModel
import app.workout.ui.UiEvent
import app.launcher.StateUpdater
import app.mode.CalendarMode
import app.platform.CalendarLoadCoroutine
import app.tasks.CalendarDateCoroutine
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch

class CalendarViewModel(
    val workoutRepository: WorkoutRepository,
    val dayNoteRepository: DayNoteRepository,
) : BaseViewModel<CalendarUiState, UiEvent>() {
    /**
     * Exposes the base class's uiState; callers here read its value and cast it to
     * CalendarUiState.
     */
    val state get() = uiState

    /**
     * Applies an untyped reducer to the setState block's receiver and casts the result, so a
     * reducer that returns another type or null makes the cast throw.
     */
    fun updateState(reducer: (Any) -> Any?) = setState { reducer(this) as CalendarUiState }

    /**
     * Builds the three display strings for one month from workouts that are already filtered; only
     * the year and month of month matter, its day is ignored.
     */
    fun buildSummary(workouts: List<WorkoutRecord>, month: LocalDate): MonthMetrics {
        val inMonth = workouts.filter {
            // Each start instant becomes a local date in the system zone, so a workout near
            // midnight counts in the device's local month; a null startTimestamp throws here.
            val day = LocalDate.ofInstant(it.startTimestamp!!, ZoneId.systemDefault())
            day.year == month.year && day.month == month.month
        }
        val totalCalories = inMonth.sumOf { it.callories }
        val totalSeconds = inMonth.sumOf { it.durationInSeconds }
        val sessions = inMonth.size
        // Thousands are grouped with spaces instead of commas
        val calories = if (totalCalories == 0) {
            "0 kcal"
        } else {
            // With comma grouping, 2480 becomes "2,480 kcal" and then "2 480 kcal".
            String.format("%,d kcal", totalCalories).replace(',', ' ')
        }
        val duration = if (totalSeconds == 0) {
            "0m"
        } else {
            // For 30900 seconds: hours is 8, the remainder 2100 gives minutes 35, so "8h 35m";
            // 3600 gives "1h"; a nonzero total under 60 seconds still yields "0m" because minutes
            // is 0.
            val hours = totalSeconds / 3600
            val minutes = totalSeconds % 3600 / 60
            if (hours > 0 && minutes > 0) {
                "${hours}h ${minutes}m"
            } else if (hours > 0) {
                "${hours}h"
            } else {
                "${minutes}m"
            }
        }
        return MonthMetrics(calories, duration, sessions.toString())
    }

    /**
     * Keeps only workouts whose workoutType equals the plan in the current state; with no plan
     * selected the list is returned unchanged.
     */
    fun filterByPlan(workouts: List<WorkoutRecord>): List<WorkoutRecord> {
        val plan = (state.value as CalendarUiState).plan
        if (plan != null) {
            return workouts.filter { it.workoutType == plan }
        }
        return workouts
    }

    /**
     * Formats on a 24-hour clock in the system zone, e.g. "07:05 - 08:10"; with no end only the
     * start text is returned.
     */
    fun formatTimeRange(start: Instant, end: Instant?): String {
        val formatter = DateTimeFormatter.ofPattern("HH:mm")
        val startText = start.atZone(ZoneId.systemDefault()).toLocalTime().format(formatter)
        if (end != null) {
            return startText + " - " + end.atZone(ZoneId.systemDefault()).toLocalTime().format(formatter)
        }
        return startText
    }

    override fun createInitialState(): CalendarUiState =
        CalendarUiState(
            mode = CalendarMode.MONTH,
            month = LocalDate.now(),
            selected = null,
            calories = "2 480 kcal",
            duration = "8h 35m",
            sessionCount = "15",
            isFiltered = emptyMap(),
            markedDates = emptyList(),
            dayNoteText = "",
            isLoading = false,
            showDialog = false,
            plan = null,
            notes = emptyMap(),
            archived = false,
            pdfFilters = null,
        )

    /**
     * For the month arrows the target month is computed from the current state, but the displayed
     * month changes only when LoadMonthCoroutine applies its updater, on success or on failure.
     */
    override fun onEvent(event: UiEvent) {
        when (event) {
            is Load -> {
                updateState(StateUpdater(18))
                viewModelScope.launch(block = CalendarLoadCoroutine(this, null))
            }
            is SelectDate -> viewModelScope.launch(block = CalendarDateCoroutine(this, event.date, null, 16))
            is PrevMonth -> {
                val date = (state.value as CalendarUiState).month.minusMonths(1L)
                // kind 1 here and 0 for the next month travel unchanged to MonthLoadedUpdater or
                // MonthLoadFailedUpdater.
                viewModelScope.launch(block = LoadMonthCoroutine(this, date, 1))
            }
            is NextMonth -> {
                val date = (state.value as CalendarUiState).month.plusMonths(1L)
                viewModelScope.launch(block = LoadMonthCoroutine(this, date, 0))
            }
            is Refresh -> updateState(StateUpdater(17))
            is Back -> updateState(StateUpdater(19))
            is SelectWorkoutType -> updateState(PlanSelectLambda(event.plan, 0))
            is ToggleFilter -> {
                updateState(StateUpdater(16))
                val month = (state.value as CalendarUiState).month
                val selected = (state.value as CalendarUiState).selected
                // The filter reload reuses the month and selected date read from state just above.
                viewModelScope.launch(block = CalendarDateCoroutine(this, month, selected, null, 15))
            }
            is OpenDetail -> updateState(StateUpdater(20))
            is OpenEdit -> updateState(StateUpdater(21))
            is UpdateDayNote -> updateState(FieldSetterLambda(event.note, 0))
            is Export -> viewModelScope.launch { SuspendTaskLambda(7, this@CalendarViewModel)(this) }
            is Dismiss -> sendEffect(ResetWorkoutAction(10))
            is OpenWorkout -> {
                val workoutId = event.workoutId
                // The id is copied out of the event first, so the effect lambda captures only the
                // id.
                sendEffect { NavigateToWorkout(workoutId) }
            }
        }
    }
}
