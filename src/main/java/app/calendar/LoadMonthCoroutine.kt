/*
 * Loads the summary for a newly chosen month: reads every workout, applies the current plan
 * filter, summarizes those in the month of date, then installs the result through
 * MonthLoadedUpdater. kind is passed unchanged to whichever updater runs.
 */
package app.calendar

import java.time.LocalDate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class LoadMonthCoroutine(
    private val viewModel: CalendarViewModel,
    private val date: LocalDate,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(receiver: CoroutineScope) {
        try {
            val current = viewModel.workoutRepository.getAllWorkouts()
            val filtered = viewModel.filterByPlan(
                workouts = current,
            )
            val summary = viewModel.buildSummary(
                workouts = filtered,
                month = date,
            )
            viewModel.updateState(
                MonthLoadedUpdater(
                    date = date,
                    summary = summary,
                    kind = kind,
                ),
            )
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation from being treated as a failed load.
            throw e
        } catch (e: Exception) {
            // Any other error, such as a null start timestamp in buildSummary, still moves the
            // calendar to date while the previous totals stay in place.
            viewModel.updateState(MonthLoadFailedUpdater(date, kind))
        }
    }
}
