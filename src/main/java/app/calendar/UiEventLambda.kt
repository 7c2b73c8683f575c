/*
 * Holds three untyped slots and a kind, and invoke reinterprets them and its target per kind:
 * kinds 0 and 1 reduce CalendarUiState, kinds 2 and 3 add rows to a LazyListScope, and any other
 * kind stores a Boolean and may finish a workout. The secondary constructors put each argument
 * into the slot that kind 1 or 3 reads. Generic casts are unchecked, so a wrong element type
 * surfaces only when an element is used.
 */
package app.calendar

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.data.entity.DayNoteRecord
import app.routes.MapState
import app.workout.tracking.FinishEvent
import app.workout.tracking.WorkoutViewModel
import domain.model.WorkoutArguments
import domain.model.WorkoutType
import java.time.LocalDate

class UiEventLambda(
    private val input: Any?,
    private val extra: Any?,
    private val sink: Any?,
    private val kind: Int,
) : (Any) -> Any {

    /**
     * Maps day to input, note to extra and markedDates to sink, as kind 1 expects.
     */
    constructor(day: LocalDate, markedDates: List<LocalDate>, note: DayNoteRecord?) : this(day, note, markedDates, 1)

    /**
     * Maps plan to input, onSelect to extra and items to sink, as kind 3 expects.
     */
    constructor(items: List<WorkoutType>, plan: WorkoutType, onSelect: (WorkoutType) -> Unit) :
        this(plan, onSelect, items, 3)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(target: Any): Any {
        when (kind) {
            0 -> {
                val cal = input as MonthMetrics
                val results = extra as LinkedHashMap<LocalDate, Boolean>
                val list = sink as List<LocalDate>
                // Installs a fresh summary, the per-date map and the marked dates in one copy.
                return (target as CalendarUiState).copy(
                    calories = cal.calories,
                    duration = cal.duration,
                    sessionCount = cal.sessions,
                    isFiltered = results,
                    markedDates = list,
                )
            }

            1 -> {
                val day = input as LocalDate
                val list = sink as List<LocalDate>
                val note = extra as DayNoteRecord?
                val source = target as CalendarUiState
                // A missing note record and a null note text both give an empty day note.
                return source.copy(
                    selected = day,
                    markedDates = list,
                    dayNoteText = note?.note.orEmpty(),
                )
            }

            2 -> {
                val host = input as State<MapState>
                val empty = extra as () -> Unit
                val render = sink as (Any) -> Unit
                val builder = target as LazyListScope
                // An empty route list yields a single item from the empty callback; otherwise
                // there is one item per route, with no keys given.
                if (host.value.routes.isEmpty()) {
                    builder.item { empty() }
                } else {
                    val all = host.value.routes
                    builder.items(count = all.size, key = null) { idx ->
                        render(all[idx])
                    }
                }
                return Unit
            }

            3 -> {
                val items = sink as List<WorkoutType>
                val selected = input as WorkoutType
                val onSelect = extra as (WorkoutType) -> Unit
                val builder = target as LazyListScope
                // Adds one PlanChip per type; every chip gets the same selected value and
                // callback.
                builder.items(count = items.size, key = null) { idx ->
                    PlanChip(plan = items[idx], selected = selected, onSelect = onSelect)
                }
                return Unit
            }

            else -> {
                val args = input as WorkoutArguments
                val workout = extra as WorkoutViewModel
                val saved = sink as MutableState<Boolean>
                val clear = target as Boolean
                // The Boolean target is always stored; FinishEvent is emitted only when it is true
                // and auto-pause is enabled in the arguments.
                saved.value = clear
                if (clear && args.autoPauseEnabled) workout.emit(FinishEvent)
                return Unit
            }
        }
    }
}
