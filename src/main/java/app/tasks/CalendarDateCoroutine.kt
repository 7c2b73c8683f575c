/*
 * A suspend function object that loads every workout, applies the view model's plan filter, and
 * works out the distinct local days those workouts started on. With a month it pushes a summary
 * plus those days to state. With a date it pushes the date, the marked days and that day's note,
 * then sets the workouts that started on that day as list items. Any exception is caught, and
 * MonthLoadFailedUpdater is sent only when a date is set.
 */
package app.tasks

import app.calendar.CalendarViewModel
import app.calendar.MonthLoadFailedUpdater
import app.calendar.UiEventLambda
import app.calendar.WorkoutItem
import app.data.entity.DayNoteRecord
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the workouts (plan filter applied) and marks their days. With a month (kind 15) it also
 * sets that month's totals; with a date it selects the day: its note and its workouts.
 */
class CalendarDateCoroutine private constructor(
    private val kind: Int,
    private val viewModel: CalendarViewModel,
    private val month: LocalDate?,
    private val date: LocalDate?,
) : suspend (CoroutineScope) -> Unit {

    constructor(viewModel: CalendarViewModel, date: LocalDate, completion: Any?, kind: Int) :
        this(kind, viewModel, null, date)

    constructor(viewModel: CalendarViewModel, month: LocalDate, selected: LocalDate?, completion: Any?, kind: Int) :
        this(kind, viewModel, month, selected)

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val workouts = viewModel.filterByPlan(viewModel.workoutRepository.getAllWorkouts())
            // Days use the system time zone. A null startTimestamp throws here, and the catch
            // below handles it.
            val dayOf = { w: app.data.entity.WorkoutRecord -> LocalDate.ofInstant(w.startTimestamp!!, ZoneId.systemDefault()) }
            val marked = workouts.map(dayOf).distinct()
            if (month != null) {
                // Every marked day maps to true, in the order in which the workouts list first
                // reaches it.
                val days = LinkedHashMap<LocalDate, Boolean>()
                marked.forEach { days[it] = true }
                viewModel.updateState(UiEventLambda(viewModel.buildSummary(workouts, month), days, marked, 0))
            }
            if (date != null) {
                val note = viewModel.dayNoteRepository.getNote(date)
                // A stored note is wrapped in a record with id 0 and no date. When there is no
                // note, null is passed instead.
                viewModel.updateState(UiEventLambda(date, marked, note?.let { DayNoteRecord(0L, date = null, note = it) }))
                // This uses the same day function as the marking, so the listed workouts match the
                // marked days.
                val items = workouts.filter { dayOf(it) == date }.map {
                    WorkoutItem(it.id, it.workoutType?.displayName.orEmpty(),
                        viewModel.formatTimeRange(it.startTimestamp!!, it.endTimestamp), it.photos.orEmpty())
                }
                viewModel.setState { copy(workouts = items) }
            }
        } catch (e: Exception) {
            // A failure with only a month set changes no state.
            if (date != null) viewModel.updateState(MonthLoadFailedUpdater(date, kind))
        }
    }
}
