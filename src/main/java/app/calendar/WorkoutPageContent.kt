/*
 * Builds the lambdas that fill the calendar page: month header, date grid, note section, workouts
 * list, and the scaffold body holding the lazy column. Each reads CalendarUiState through the
 * shared State, so a new state from the view model recomposes it. Callbacks go back to the same
 * CalendarViewModel through action objects remembered per view model.
 */
package app.calendar

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.common.StateAction
import app.helpers.CalendarGrid
import app.helpers.MonthHeader
import app.helpers.NoteSection
import app.helpers.WorkoutsList
import java.time.format.DateTimeFormatter

object WorkoutPageContent {

    /**
     * Formats the month as the year followed by the full month name, in the default locale; the
     * two actions differ only in their variant numbers.
     */
    fun monthHeaderItem(
        viewModel: CalendarViewModel,
        uiState: State<CalendarUiState>
    ): @Composable LazyItemScope.() -> Unit = {
        val formatter = DateTimeFormatter.ofPattern("yyyy MMMM")
        val displayDate = uiState.value.month.format(formatter)
        val handler = remember(viewModel) { NavigationAction(viewModel, 5) }
        val h = remember(viewModel) { NavigationAction(viewModel, 6) }
        MonthHeader(displayDate, handler, h)
    }

    /**
     * The grid forwarder uses variant 2, so each picked value is cast to LocalDate and emitted as
     * SelectDate.
     */
    fun calendarGridItem(
        viewModel: CalendarViewModel,
        uiState: State<CalendarUiState>
    ): @Composable LazyItemScope.() -> Unit = {
        val a = uiState.value.month
        val b = uiState.value.selected
        val c = uiState.value.markedDates
        val handler = remember(viewModel) { WorkoutEventForwarder(viewModel, 2) }
        CalendarGrid(a, b, c, handler)
    }

    fun noteItem(
        viewModel: CalendarViewModel,
        uiState: State<CalendarUiState>
    ): @Composable LazyItemScope.() -> Unit = {
        val note = uiState.value.dayNoteText
        val handler = remember(viewModel) { NavigationAction(viewModel, 7) }
        NoteSection(note, handler)
    }

    /**
     * Variant 3 falls into the forwarder's else branch: the value must be a Long, and it is
     * emitted as OpenWorkout.
     */
    fun workoutsItem(
        viewModel: CalendarViewModel,
        uiState: State<CalendarUiState>
    ): @Composable LazyItemScope.() -> Unit = {
        val workouts = uiState.value.workouts
        val handler = remember(viewModel) { WorkoutEventForwarder(viewModel, 3) }
        WorkoutsList(workouts, handler, null)
    }

    /**
     * Bottom space is layered: scaffold padding, then 64dp outside the list, then 32dp of content
     * padding inside it.
     */
    fun scaffoldContent(
        uiState: State<CalendarUiState>,
        viewModel: CalendarViewModel
    ): @Composable (PaddingValues) -> Unit = { paddingValues ->
        val modifier = Modifier.fillMaxSize().padding(paddingValues).padding(bottom = 64.dp)
        val contentPadding = PaddingValues(bottom = 32.dp)
        val f = remember(uiState, viewModel) { StateAction(3, uiState, viewModel) }
        LazyColumn(
            modifier = modifier,
            contentPadding = contentPadding,
            content = f
        )
    }
}
