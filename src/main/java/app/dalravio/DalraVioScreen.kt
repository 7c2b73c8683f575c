/*
 * Shows the gym workout screen and its add/edit exercise dialog, driven by one view model's state
 * and events. A launched effect starts the workout from the navigation arguments and calls
 * onFinish on a navigation effect. The screen body is delegated to RestScreenContent. Every field
 * edit is sent to the view model as an event, and the dialog redraws from the resulting state.
 */
package app.dalravio

import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.dispatch.NavigationEffect
import domain.model.WorkoutArguments
import json.writer.DispatchingCallback

/** The gym workout (route gym_workout): timer, rest or current exercise, footer; the add/edit exercise dialog. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DalraVioScreen(
    arguments: WorkoutArguments,
    onFinish: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier?,
    viewModel: DalraVioViewModel?,
) {
    // A view model passed in is used as is; only null falls back to Hilt.
    val vm = viewModel ?: hiltViewModel<DalraVioViewModel>()
    val state = vm.uiState.collectAsState()
    // Keyed on vm, so InitializeWorkout is emitted once per view model. collect then suspends for
    // as long as the effect lives, and any NavigationEffect calls onFinish.
    LaunchedEffect(vm) {
        vm.emit(InitializeWorkout(arguments))
        vm.effect.collect { if (it is NavigationEffect) onFinish() }
    }
    // A null modifier becomes the plain Modifier. The body gets the State object and vm, so it
    // reads fresh values on each recomposition.
    Scaffold(
        modifier ?: Modifier,
        topBar = {
            TopAppBar({ Text(arguments.workoutSubtype.name) }, actions = {
                IconButton({ vm.emit(AddExercise) }) { Icon(Icons.Default.Add, "Add exercise") }
            })
        },
        content = { RestScreenContent(3, state, vm)(it) },
    )
    // One snapshot serves the whole dialog, so its visibility, title and fields come from the same
    // state value.
    val s = state.value
    // Both dismissing and Cancel emit DismissEditExerciseDialog. Save runs DispatchingCallback
    // kind 6 with vm and state. The title says Add while editingExerciseIndex is null and Edit
    // otherwise.
    if (s.showExerciseDialog) AlertDialog(
        { vm.emit(DismissEditExerciseDialog) },
        { TextButton(DispatchingCallback(6, vm, state)::invoke) { Text("Save") } },
        dismissButton = { TextButton({ vm.emit(DismissEditExerciseDialog) }) { Text("Cancel") } },
        title = { Text(if (s.editingExerciseIndex == null) "Add exercise" else "Edit exercise") },
        text = {
            Column {
                // Each text field shows the state's value and changes only once the emitted update
                // reaches the state, so typed text depends on the view model applying these
                // events.
                OutlinedTextField(s.editingExerciseTitle, { vm.emit(UpdateEditingTitle(it)) }, label = { Text("Title") })
                OutlinedTextField(s.editingExerciseSets, { vm.emit(UpdateEditingSets(it)) }, label = { Text("Sets") })
                OutlinedTextField(s.editingExerciseReps, { vm.emit(UpdateEditingReps(it)) }, label = { Text("Reps") })
                OutlinedTextField(s.editingExerciseWeight, { vm.emit(UpdateEditingWeight(it)) }, label = { Text("Weight") })
                // Input that doesn't parse as an Int is sent as 0. For example, clearing the field
                // or typing "4a" stores 0, and the field then shows "0".
                OutlinedTextField(s.editingExerciseRestDuration.toString(), { vm.emit(UpdateEditingRestDuration(it.toIntOrNull() ?: 0)) }, label = { Text("Rest (s)") })
            }
        },
    )
}
