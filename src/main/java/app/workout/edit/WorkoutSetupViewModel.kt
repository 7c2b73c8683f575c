package app.workout.edit

import androidx.lifecycle.viewModelScope
import app.data.repository.LocationService
import app.data.repository.SettingsRepository
import app.exercise.editor.ParameterPanelState
import app.workout.ui.BaseViewModel
import app.workout.ui.UiEvent
import app.workout.ui.UiState
import domain.model.WorkoutType
import kotlinx.coroutines.launch

/**
 * ViewModel for the workout setup/start screen.
 *
 * ## Architecture Overview
 *
 * This ViewModel extends [BaseViewModel] using the MVI (Model-View-Intent) pattern:
 * - **State**: [StartScreenState] represents the immutable UI state
 * - **Events**: [WorkoutEditAction] represents user interactions and UI events
 * - **Effects**: [WorkoutNavigationEffect] represents one-time actions (navigation, etc.)
 *
 * ## Extension Functions
 *
 * The business logic is split into focused extension functions in separate files:
 * - [WorkoutSetupLocationPermission.kt]: Location permission handling
 * - [WorkoutSetupParameters.kt]: Parameter panel state management
 * - [WorkoutSetupWorkoutType.kt]: Workout type/subtype selection
 *
 * @property settingsRepository Repository for persisting user settings
 * @property locationService Service for checking location availability and permissions
 */
class WorkoutSetupViewModel(
    internal val settingsRepository: SettingsRepository,
    internal val locationService: LocationService
) : BaseViewModel<StartScreenState, WorkoutEditAction>() {

    /**
     * Creates the initial state for the workout setup screen.
     *
     * Sets up default values for all UI state properties, including workout type,
     * subtype selection, and parameter panel state.
     *
     * @return Initial [StartScreenState]
     */
    override fun createInitialState(): StartScreenState = StartScreenState(
        selectedWorkoutType = WorkoutType.OUTDOOR,
        selectedWorkoutSubtype = WorkoutType.defaultSubtype,
        currentWorkoutSubtypes = WorkoutType.OUTDOOR.subtypes(),
        isLoading = false,
        locationServiceEnabled = false,
        isLocationPermissionGranted = false,
        hasRequestedLocationPermission = false,
        isTogglingGps = false,
        availableWorkoutTypes = WorkoutType.entries,
        locationPermissionDeniedCount = 0,
        showLocationPermissionInfoDialog = false,
        parameterPanelState = ParameterPanelState(),
        showGpsDialog = false
    )

    /**
     * Routes incoming [WorkoutEditAction] events to the appropriate extension function.
     *
     * This method acts as a dispatcher that delegates to focused extension functions
     * organized by responsibility:
     * - Workout type/subtype selection → [WorkoutSetupWorkoutType.kt]
     * - Parameter panel interactions → [WorkoutSetupParameters.kt]
     * - Location permission flow → [WorkoutSetupLocationPermission.kt]
     *
     * @param event The [WorkoutEditAction] to process
     */
    override fun onEvent(event: WorkoutEditAction) {
        // The unchecked cast makes WorkoutEditAction a precondition: any other UiEvent sent here
        // throws ClassCastException instead of being ignored.
        val workoutAction = event as WorkoutEditAction
        // Each branch only forwards the action's payload to an extension function, so state
        // changes and effects for an action live in that function rather than here.
        when (workoutAction) {
            // Workout type/subtype selection actions
            is SelectWorkoutType ->
                selectWorkoutType(workoutAction.workoutType)
            is SelectWorkoutSubtype ->
                selectWorkoutSubtype(workoutAction.workoutSubtype)
            is StartWorkoutWithParameters ->
                startWorkoutWithParameters(workoutAction.workoutArguments)

            // Parameter panel event actions (manual parameter input during setup)
            is UpdateParameterTarget ->
                updateParameterTarget(workoutAction.target)
            is UpdateParameterDistance ->
                updateParameterDistance(workoutAction.distance)
            is UpdateParameterTimeMinutes ->
                updateParameterTimeMinutes(workoutAction.minutes)
            is UpdateParameterTimeSeconds ->
                updateParameterTimeSeconds(workoutAction.seconds)
            is UpdateExerciseName -> updateExerciseName(workoutAction.name)
            is UpdateExerciseSets -> updateExerciseSets(workoutAction.sets)
            is UpdateExerciseReps -> updateExerciseReps(workoutAction.reps)
            is UpdateExerciseWeight -> updateExerciseWeight(workoutAction.weight)
            is UpdateExerciseBoolean ->
                updateExerciseEnabled(workoutAction.enabled)
            is SaveExercise -> saveExerciseFromPanel()
            is UpdateExerciseCount -> updateExerciseCount(workoutAction.count)
            is UpdateWorkoutType -> updateWorkoutType(workoutAction.value)
            is UpdateExerciseFlag -> updateGpsState(workoutAction.enabled)
            // Persists the flag in the background
            is UpdateSettingFlag -> viewModelScope.launch {
                // The write runs in viewModelScope, so handleEvent returns before it completes and
                // it is cancelled if the ViewModel is cleared first. No state is updated here, so
                // the screen does not reflect the flag through this path. Each event starts its
                // own coroutine, and nothing here orders rapid successive writes; that ordering is
                // left to the repository.
                settingsRepository.setSettingFlag(workoutAction.enabled)
            }

            // Location permission actions
            is CheckLocationPermission -> checkLocationPermission()
            is RequestLocationPermission -> requestLocationPermission()
            is DismissLocationPermissionInfo -> dismissLocationPermissionInfo()
            is OpenLocationSettings -> openLocationSettings()
            is OpenAppSettings -> openAppSettings()

            // GPS dialog actions
            is ShowGpsDialog -> showGpsDialog()
            is DismissGpsDialog -> dismissGpsDialog()
            is ConfirmGpsDialog -> confirmGpsDialog()
        }
    }
}
