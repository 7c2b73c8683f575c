/*
 * Renders the Start tab from WorkoutSetupViewModel's state and turns every tap into an event
 * passed to vm.emit. Navigation comes back as one-off effects, which a LaunchedEffect routes by
 * type to one of the four open callbacks. The parameter panel and the two dialogs appear only
 * while their state flags are set. The location permission answer returns through an
 * activity-result launcher.
 */
package app.workout.edit

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import app.dalravio.TrackerScreenLambda
import app.exercise.editor.LocationPermissionContent
import app.exercise.editor.ParameterPanelContent
import app.exercise.editor.RouteStartContent
import domain.model.WorkoutArguments
import domain.model.WorkoutSubtype
import domain.model.WorkoutType
import kotlinx.coroutines.launch

/** The Start tab: type chips and subtypes (TrackerScreenLambda kind 3), the parameter panel, the GPS prompts. */
@Composable
fun StartScreen(
    openWorkout: (WorkoutArguments) -> Unit,
    openIndoorWorkout: (WorkoutArguments) -> Unit,
    openDalraVio: (WorkoutArguments) -> Unit,
    openRecoveryWorkout: (WorkoutArguments) -> Unit,
) {
    val vm: WorkoutSetupViewModel = hiltViewModel()
    val state by vm.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    // The granted flag from the system prompt is handed to the view model inside a coroutine of
    // this screen's scope.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        scope.launch { vm.onLocationPermissionResult(it) }
    }
    // Keyed on the view model, so the permission check and the collector start once per instance.
    // Collect suspends for as long as the screen is shown, which is why the check is emitted
    // before it.
    LaunchedEffect(vm) {
        vm.emit(CheckLocationPermission)
        vm.effect.collect {
            // Effects of any other type fall through the when and are dropped.
            when (it) {
                is NavigateToGpsWorkout -> openWorkout(it.workoutArguments)
                is NavigateToIndoorWorkout -> openIndoorWorkout(it.workoutArguments)
                is NavigateToDalraVio -> openDalraVio(it.workoutArguments)
                is NavigateToRecoveryWorkout -> openRecoveryWorkout(it.workoutArguments)
            }
        }
    }
    Column(Modifier.fillMaxSize()) {
        // The weight splits the column's height between this box and the panel box while the panel
        // is visible.
        Box(Modifier.weight(1f)) {
            // The subtype callback casts its argument, so it must receive a WorkoutSubtype.
            TrackerScreenLambda(state, { t: WorkoutType -> vm.emit(SelectWorkoutType(t)) }, { s: Any -> vm.emit(SelectWorkoutSubtype(s as WorkoutSubtype)) }, 3)
                .invoke(PaddingValues(0.dp))
        }
        val panel = state.parameterPanelState
        if (panel.isVisible) Box(Modifier.weight(1f).padding(16.dp)) {
            // The GPS-required flag is false when no subtype is selected, and the toggle callback
            // emits UpdateExerciseBoolean and then UpdateSettingFlag.
            ParameterPanelContent(
                state.selectedWorkoutType, panel, { vm.emit(UpdateExerciseName(it)) }, { vm.emit(SaveExercise) },
                state.selectedWorkoutSubtype?.requiresGps == true, { vm.emit(StartWorkoutWithParameters(state.toArguments())) }, {},
                { vm.emit(UpdateExerciseSets(it)) }, { vm.emit(UpdateExerciseReps(it)) }, { vm.emit(UpdateExerciseWeight(it)) },
                { vm.emit(UpdateExerciseCount(it)) }, { vm.emit(UpdateExerciseFlag(it)) },
                { vm.emit(UpdateExerciseBoolean(it)); vm.emit(UpdateSettingFlag(it)) }, { vm.emit(UpdateParameterTarget(it)) },
                { vm.emit(UpdateParameterDistance(it)) }, { vm.emit(UpdateParameterTimeMinutes(it)) }, { vm.emit(UpdateParameterTimeSeconds(it)) },
            )
        }
    }
    // Dismissing the dialog from outside emits the same event as the cancel button.
    if (state.showGpsDialog) Dialog({ vm.emit(DismissGpsDialog) }) {
        RouteStartContent({ vm.emit(DismissGpsDialog) }, { vm.emit(ConfirmGpsDialog) }).invoke()
    }
    if (state.showLocationPermissionInfoDialog) Dialog({ vm.emit(DismissLocationPermissionInfo) }) {
        LocationPermissionContent({ vm.emit(DismissLocationPermissionInfo) }, {
            vm.emit(DismissLocationPermissionInfo)
            // With two or more denials the confirm button opens the app's settings page; with zero
            // or one it launches the fine-location prompt, whose answer reaches the launcher
            // above.
            if (state.locationPermissionDeniedCount >= 2) vm.emit(OpenAppSettings) else permission.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }, state.locationPermissionDeniedCount >= 2).invoke()
    }
}
