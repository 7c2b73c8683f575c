/*
 * Fills a lazy list with the calendar page: five content items built from WorkoutPageContent and
 * WorkoutScreenContent, with placeholder spacers between them. kind is stored but invoke never
 * reads it.
 */
package app.common

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import app.calendar.CalendarUiState
import app.calendar.CalendarViewModel
import app.calendar.PlaceholderItem
import app.calendar.WorkoutPageContent
import app.calendar.WorkoutScreenContent

/** Kind 3: the calendar page's items, month header to the day's workouts, with spacers between. */
class StateAction(
    private val kind: Int,
    private val uiState: State<CalendarUiState>,
    private val viewModel: CalendarViewModel,
) : (LazyListScope) -> Unit {
    /**
     * No item keys are given, so items are identified by position. The call order here is the
     * on-screen order, and inserting an item shifts every later one.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item(content = WorkoutPageContent.monthHeaderItem(viewModel, uiState))
        scope.item(content = PlaceholderItem.first.content)
        scope.item(content = WorkoutScreenContent.statsItem(uiState))
        scope.item(content = PlaceholderItem.second.content)
        scope.item(content = WorkoutPageContent.calendarGridItem(viewModel, uiState))
        scope.item(content = PlaceholderItem.third.content)
        scope.item(content = WorkoutPageContent.noteItem(viewModel, uiState))
        scope.item(content = PlaceholderItem.fourth.content)
        scope.item(content = WorkoutPageContent.workoutsItem(viewModel, uiState))
    }
}
