/*
 * Reducer used after a successful month load: it moves the calendar to date and copies the
 * summary's calories, duration and session strings into the state.
 */
package app.calendar

import java.time.LocalDate

class MonthLoadedUpdater(
    private val date: LocalDate,
    private val summary: MonthMetrics,
    private val kind: Int,
) : (Any) -> Any {
    override fun invoke(state: Any): Any = when (kind) {
        0 -> (state as CalendarUiState).copy(
            month = date,
            calories = summary.calories,
            duration = summary.duration,
            sessionCount = summary.sessions,
        )
        else -> (state as CalendarUiState).copy(
            month = date,
            calories = summary.calories,
            duration = summary.duration,
            sessionCount = summary.sessions,
        )
    }
}
