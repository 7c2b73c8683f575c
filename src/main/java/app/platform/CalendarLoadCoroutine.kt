package app.platform

import app.calendar.CalendarViewModel
import app.tasks.CalendarDateCoroutine
import kotlinx.coroutines.CoroutineScope

/** Loads the shown month: totals and marked days, and the selected day if there is one. */
class CalendarLoadCoroutine(private val viewModel: CalendarViewModel, private val completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.uiState.value
        CalendarDateCoroutine(viewModel, state.month, state.selected, null, 15).invoke(scope)
    }
}
