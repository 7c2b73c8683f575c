package app.ui.plank

import androidx.activity.compose.BackHandler
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.dalravio.TrackerScreenLambda
import app.workout.tracking.InitializeEvent
import app.workout.tracking.WorkoutTrackingEffect
import app.workout.tracking.WorkoutViewModel
import domain.model.WorkoutArguments

/** The GPS workout (route "workout"): TrackerScreenLambda kind 4 over WorkoutViewModel; stop opens the summary. */
@Composable
fun PlankScreen(
    arguments: WorkoutArguments,
    onFinish: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier?,
    viewModel: WorkoutViewModel?,
) {
    val vm = viewModel ?: hiltViewModel<WorkoutViewModel>()
    val state = vm.uiState.collectAsState()
    LaunchedEffect(arguments) { vm.emit(InitializeEvent(arguments)) }
    // The view model has put the summary into the holder before it sends this.
    LaunchedEffect(vm) { vm.effect.collect { if (it == WorkoutTrackingEffect.NavigateToWorkoutSummary) onFinish() } }
    BackHandler(onBack = onBack)
    Scaffold(modifier ?: Modifier) { TrackerScreenLambda(vm, arguments, state, 4).invoke(it) }
}
