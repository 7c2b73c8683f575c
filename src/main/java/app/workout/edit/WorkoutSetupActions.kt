/*
 * Handles the start screen's actions as extensions of WorkoutSetupViewModel. Most replace the
 * state through setState with a copy, and panel fields go through the private panel helper. Starts
 * and settings requests read the current uiState, run GPS and permission checks in viewModelScope,
 * and answer with a navigation effect through sendEffect. toArguments turns the panel's text
 * fields into the WorkoutArguments those effects carry.
 */
package app.workout.edit

import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.viewModelScope
import domain.model.DistanceUnit
import domain.model.Exercise
import domain.model.WorkoutArguments
import domain.model.WorkoutSubtype
import domain.model.WorkoutType
import java.time.Instant
import kotlinx.coroutines.launch

/** The arguments the panel's current values give; a type without subtypes takes the default one. */
fun StartScreenState.toArguments(): WorkoutArguments = with(parameterPanelState) {
    // Example: distance "5" gives 5000f, and a blank or unparsable field gives null. With target
    // TIME, minutes "12" and seconds "30" give 750, a blank part counting as 0, while any other
    // target gives null. The GPS flag holds only for OUTDOOR.
    WorkoutArguments(
        selectedWorkoutType, selectedWorkoutSubtype ?: WorkoutType.defaultSubtype, Instant.now(),
        selectedWorkoutType == WorkoutType.OUTDOOR && isGpsEnabled, isAutoPauseEnabled, selectedTarget,
        distanceValue.toFloatOrNull()?.times(1000f),
        if (selectedTarget == DistanceUnit.TIME) (timeMinutes.toIntOrNull() ?: 0) * 60 + (timeSeconds.toIntOrNull() ?: 0) else null,
        exercises,
    )
}

/**
 * Applies the change inside one setState, so the panel is replaced in a single atomic update of
 * the state flow.
 */
private fun WorkoutSetupViewModel.panel(change: app.exercise.editor.ParameterPanelState.() -> app.exercise.editor.ParameterPanelState) =
    setState { copy(parameterPanelState = parameterPanelState.change()) }

/**
 * Resets the subtype to the type's first one, or to null when it has none, and shows the panel.
 */
fun WorkoutSetupViewModel.selectWorkoutType(type: WorkoutType) = setState {
    copy(selectedWorkoutType = type, currentWorkoutSubtypes = type.subtypes(), selectedWorkoutSubtype = type.subtypes().firstOrNull(),
        parameterPanelState = parameterPanelState.copy(isVisible = true))
}

fun WorkoutSetupViewModel.selectWorkoutSubtype(subtype: WorkoutSubtype) {
    setState { copy(selectedWorkoutSubtype = subtype, parameterPanelState = parameterPanelState.copy(isVisible = true)) }
    // A GPS subtype starts the permission check right after the state change.
    if (subtype.requiresGps) checkLocationPermission()
}

/** A GPS start needs the permission and the location service; without them the screen asks. */
fun WorkoutSetupViewModel.startWorkoutWithParameters(arguments: WorkoutArguments) {
    viewModelScope.launch {
        // Runs before the branches read isLocationPermissionGranted.
        refreshLocationPermission()
        when (arguments.workoutType) {
            // The permission is tested before the location service, so a missing permission shows
            // its dialog even when location is off. With GPS off, the workout opens at once.
            WorkoutType.OUTDOOR -> when {
                arguments.gpsEnabled && !uiState.value.isLocationPermissionGranted -> setState { copy(showLocationPermissionInfoDialog = true) }
                arguments.gpsEnabled && !locationService.isLocationEnabled() -> showGpsDialog()
                else -> sendEffect { NavigateToGpsWorkout(arguments) }
            }
            // Indoor, gym and recovery starts skip every location check.
            WorkoutType.INDOOR -> sendEffect { NavigateToIndoorWorkout(arguments) }
            WorkoutType.GYM -> sendEffect { NavigateToDalraVio(arguments) }
            WorkoutType.RECOVERY -> sendEffect { NavigateToRecoveryWorkout(arguments) }
        }
    }
}

fun WorkoutSetupViewModel.updateParameterTarget(target: DistanceUnit) = panel { copy(selectedTarget = target) }
fun WorkoutSetupViewModel.updateParameterDistance(distance: String) = panel { copy(distanceValue = distance) }
fun WorkoutSetupViewModel.updateParameterTimeMinutes(minutes: String) = panel { copy(timeMinutes = minutes) }
fun WorkoutSetupViewModel.updateParameterTimeSeconds(seconds: String) = panel { copy(timeSeconds = seconds) }
fun WorkoutSetupViewModel.updateExerciseName(name: String) = panel { copy(exerciseName = name) }
fun WorkoutSetupViewModel.updateExerciseSets(sets: String) = panel { copy(exerciseSets = sets) }
fun WorkoutSetupViewModel.updateExerciseReps(reps: String) = panel { copy(exerciseReps = reps) }
fun WorkoutSetupViewModel.updateExerciseWeight(weight: String) = panel { copy(exerciseWeight = weight) }
fun WorkoutSetupViewModel.updateExerciseEnabled(enabled: Boolean) = panel { copy(isAutoPauseEnabled = enabled) }
fun WorkoutSetupViewModel.updateExerciseCount(count: Int) = panel { copy(exerciseRestDuration = count) }
/**
 * An index outside WorkoutType.entries throws IndexOutOfBoundsException.
 */
fun WorkoutSetupViewModel.updateWorkoutType(value: Int) = selectWorkoutType(WorkoutType.entries[value])

/** Adds the typed exercise when it has a name and one of sets, reps or weight, then clears the fields. */
fun WorkoutSetupViewModel.saveExerciseFromPanel() = panel {
    // Example: name "Squat", sets "3", blank reps and weight "abc" save sets 3, reps null and
    // weight null with the current rest duration. That rest duration stays set for the next
    // exercise.
    if (exerciseName.isBlank() || (exerciseSets.isBlank() && exerciseReps.isBlank() && exerciseWeight.isBlank())) this
    else copy(exercises = exercises + Exercise(exerciseName, exerciseSets.toIntOrNull(), exerciseReps.toIntOrNull(),
        exerciseWeight.toDoubleOrNull(), exerciseRestDuration), exerciseName = "", exerciseSets = "", exerciseReps = "", exerciseWeight = "")
}

/** The GPS switch: turning it on without the permission asks for it first. */
fun WorkoutSetupViewModel.updateGpsState(enabled: Boolean) {
    // Turning GPS off, or on with the permission held, goes straight to updateGpsEnabled in a
    // coroutine.
    if (enabled && !uiState.value.isLocationPermissionGranted) setState { copy(isTogglingGps = true, showLocationPermissionInfoDialog = true) }
    else viewModelScope.launch { updateGpsEnabled(enabled) }
}

fun WorkoutSetupViewModel.checkLocationPermission() { viewModelScope.launch { syncLocationPermission() } }
fun WorkoutSetupViewModel.requestLocationPermission() = setState { copy(showLocationPermissionInfoDialog = true) }
fun WorkoutSetupViewModel.dismissLocationPermissionInfo() = setState { copy(showLocationPermissionInfoDialog = false) }
fun WorkoutSetupViewModel.openLocationSettings() = openSettings(Settings.ACTION_LOCATION_SOURCE_SETTINGS, null)
/**
 * The package: URI points the settings page at this app's details.
 */
fun WorkoutSetupViewModel.openAppSettings() = openSettings(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package:" + locationService.context.packageName)

private fun WorkoutSetupViewModel.openSettings(action: String, uri: String?) {
    // Both dialogs are closed first, so neither is still showing when the user comes back.
    setState { copy(showGpsDialog = false, showLocationPermissionInfoDialog = false) }
    // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an Activity, and a
    // null uri leaves the intent without data.
    locationService.context.startActivity(Intent(action).setData(uri?.let(android.net.Uri::parse)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

fun WorkoutSetupViewModel.showGpsDialog() = setState { copy(showGpsDialog = true) }
fun WorkoutSetupViewModel.dismissGpsDialog() = setState { copy(showGpsDialog = false) }

/** Start anyway: the GPS workout goes on without a route. */
fun WorkoutSetupViewModel.confirmGpsDialog() {
    dismissGpsDialog()
    // The arguments are rebuilt from the state at this moment, with gpsEnabled forced to false.
    sendEffect { NavigateToGpsWorkout(uiState.value.toArguments().copy(gpsEnabled = false)) }
}
