/*
 * Shows one of three pages of the Home tab, picked by a saveable index. The dashboard page
 * collects the view model's effects and opens the workout flow that matches the chosen type. It
 * also draws the add-steps dialog while the state asks for it.
 */
package app.dashboard

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Card
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import app.dashboard2.AddStepsCard
import app.settings.SettingsScreen
import app.ui.PermissionsScreen
import app.workout.ui.WorkoutScreenLambda
import domain.model.WorkoutArguments
import domain.model.WorkoutType

/** The Home tab: the dashboard (WorkoutScreenLambda body 2), its settings action (body 0), settings and permissions. */
@Composable
fun HomeScreen(
    openWorkout: (WorkoutArguments) -> Unit,
    openIndoorWorkout: (WorkoutArguments) -> Unit,
    openDalraVio: (WorkoutArguments) -> Unit,
    openRecoveryWorkout: (WorkoutArguments) -> Unit,
) {
    // rememberSaveable keeps the page across configuration changes. Any value other than 1 or 2
    // shows the dashboard.
    var page by rememberSaveable { mutableIntStateOf(0) }
    when (page) {
        // The first callback leads on to permissions and the second returns to the dashboard.
        1 -> SettingsScreen(hiltViewModel(), hiltViewModel(), { page = 2 }, { page = 0 })
        // Going back from permissions returns to settings, not to the dashboard.
        2 -> PermissionsScreen({ page = 1 }, Modifier, hiltViewModel())
        else -> {
            val vm: DashboardViewModel = hiltViewModel()
            val state = vm.uiState.collectAsState()
            // Keyed on the view model, so collection restarts only for a new instance, and it
            // stops when the dashboard page leaves composition.
            LaunchedEffect(vm) {
                vm.effect.collect { effect ->
                    val args = (effect as NavigateToWorkout).workoutArguments
                    when (args.workoutType) {
                        WorkoutType.OUTDOOR -> openWorkout(args)
                        WorkoutType.INDOOR -> openIndoorWorkout(args)
                        WorkoutType.GYM -> openDalraVio(args)
                        WorkoutType.RECOVERY -> openRecoveryWorkout(args)
                    }
                }
            }
            Scaffold(topBar = {
                Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    WorkoutScreenLambda(0, { page = 1 }, Icons.Default.Settings).invoke(Unit)
                }
            }) { padding -> WorkoutScreenLambda(2, vm, state).invoke(padding) }
            if (state.value.showEditStepsDialog) {
                // remember sits inside the if, so the typed text and the error are dropped when
                // the dialog closes, and each opening starts empty.
                val steps = remember { mutableStateOf("") }
                val error = remember { mutableStateOf<String?>(null) }
                // Tapping outside the dialog emits the same event as Cancel.
                Dialog(onDismissRequest = { vm.emit(DismissStepsDialog) }) {
                    Card(Modifier.padding(16.dp)) {
                        // A submitted count is emitted as AddSteps, and the view model both closes
                        // the dialog and saves the new total.
                        AddStepsCard(0, steps, error, { vm.emit(DismissStepsDialog) }, { vm.emit(AddSteps(it)) }).Content()
                    }
                }
            }
        }
    }
}
