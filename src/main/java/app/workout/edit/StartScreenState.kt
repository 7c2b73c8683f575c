package app.workout.edit

import app.exercise.editor.ParameterPanelState
import app.workout.ui.UiState
import domain.model.WorkoutType

/**
 * State for the start screen
 */
data class StartScreenState(
    val selectedWorkoutType: WorkoutType,
    val availableWorkoutTypes: List<WorkoutType>,
    val currentWorkoutSubtypes: List<domain.model.WorkoutSubtype>,
    val isLoading: Boolean,
    val showGpsDialog: Boolean,
    val showLocationPermissionInfoDialog: Boolean,
    val selectedWorkoutSubtype: domain.model.WorkoutSubtype?,
    val isLocationPermissionGranted: Boolean,
    val hasRequestedLocationPermission: Boolean,
    val locationPermissionDeniedCount: Int,
    val isTogglingGps: Boolean,
    val parameterPanelState: ParameterPanelState,
    val locationServiceEnabled: Boolean
) : UiState
