/*
 * An indoor-run screen. It starts QuickRunViewModel with the route arguments and shows
 * TrackerScreenLambda kind 2, fed the view model's distanceText, under a top bar. It calls
 * onFinish on any effect the view model sends. A passed view model is used as it is; when it is
 * null, Hilt supplies one.
 */
package app.ui.pushup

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
import app.dalravio.TrackerScreenLambda
import domain.model.WorkoutArguments
import quickrun.QuickRunViewModel

/** The indoor (quick) run route: the clock and hand-entered distance of TrackerScreenLambda kind 2; Close cancels. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PushUpScreen(
    arguments: WorkoutArguments,
    onFinish: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier?,
    viewModel: QuickRunViewModel?,
) {
    val vm = viewModel ?: hiltViewModel<QuickRunViewModel>()
    val state = vm.uiState.collectAsState()
    // The effect is keyed on vm, so start runs once for each view model instance, before
    // collection begins. Every effect, of whatever kind, ends the screen through onFinish.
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
                title = { Text("Indoor Run") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.Default.Close, contentDescription = "Cancel") } },
            )
        },
    ) { padding -> TrackerScreenLambda(state, vm, vm.distanceText, 2).invoke(padding) }
}
