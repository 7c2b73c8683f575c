/*
 * Shows the calendar tab and wires its one-off work to the view model. A launched effect, keyed on
 * the view model, emits Load once and then forwards navigation effects to the caller. The page
 * body comes from WorkoutPageContent, and a note dialog sits on top while the state's showDialog
 * flag is set.
 */
package app.calendar

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import domain.model.WorkoutType
import theme.ColorPalette

/** The Calendar tab: loads the month, opens a listed workout through [onOpenWorkout]. */
@Composable
fun CalendarScreen(onOpenWorkout: (Long) -> Unit, viewModel: CalendarViewModel = hiltViewModel()) {
    // The State object itself is handed to the page content, so the content reads the latest value
    // when it recomposes.
    val uiState = viewModel.uiState.collectAsState()
    // The effect restarts only when the view model changes. collect never returns while the effect
    // is active, so nothing placed after it would run. Effects other than NavigateToWorkout are
    // ignored here.
    LaunchedEffect(viewModel) {
        viewModel.emit(Load)
        viewModel.effect.collect { if (it is NavigateToWorkout) onOpenWorkout(it.workoutId) }
    }
    Scaffold(containerColor = ColorPalette.background, content = WorkoutPageContent.scaffoldContent(uiState, viewModel))
    if (uiState.value.showDialog) {
        // Dismissing and Cancel both emit OpenEdit, while Save emits Export. Each keystroke in the
        // note field goes through WorkoutEventForwarder kind 1.
        AlertDialog(
            onDismissRequest = { viewModel.emit(OpenEdit) },
            confirmButton = { TextButton(onClick = { viewModel.emit(Export) }) { Text("Save") } },
            dismissButton = { TextButton(onClick = { viewModel.emit(OpenEdit) }) { Text("Cancel") } },
            text = { OutlinedTextField(uiState.value.dayNoteText, WorkoutEventForwarder(viewModel, 1)) },
        )
    }
}

/**
 * A chip is drawn selected only when its plan equals the selected one, and a click passes back the
 * chip's own plan.
 */
@Composable
fun PlanChip(plan: WorkoutType, selected: WorkoutType, onSelect: (WorkoutType) -> Unit) {
    FilterChip(selected = plan == selected, onClick = { onSelect(plan) }, label = { Text(plan.displayName) })
}
