/*
 * A recovery-session screen. It starts WorkoutSessionViewModel with the route arguments and shows
 * body 6 of WorkoutScreenLambda under a top bar. It calls onFinish on any effect the view model
 * sends. A passed view model is used as it is; when it is null, Hilt supplies one.
 */
package app.ui.plank

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.workout.ui.WorkoutScreenLambda
import domain.model.WorkoutArguments
import session.WorkoutSessionViewModel

/** The recovery route: the session timer of WorkoutScreenLambda body 6; Close cancels. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RunScreen(
    arguments: WorkoutArguments,
    onFinish: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier?,
    viewModel: WorkoutSessionViewModel?,
) {
    val vm = viewModel ?: hiltViewModel<WorkoutSessionViewModel>()
    val state = vm.uiState.collectAsState()
    // The effect is keyed on vm, so recomposition does not start the session again. start is
    // called before collecting begins, and every effect, of whatever kind, leads to onFinish.
    LaunchedEffect(vm) {
        vm.start(arguments)
        vm.effect.collect { onFinish() }
    }
    // The close icon calls onBack directly and sends nothing to the view model. A null modifier
    // falls back to a bare Modifier.
    Scaffold(
        modifier = modifier ?: Modifier,
        topBar = {
            TopAppBar(
                title = { Text("Recovery") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.Default.Close, contentDescription = "Cancel") } },
            )
        },
    ) { padding -> WorkoutScreenLambda(6, state, vm).invoke(padding) }
}
