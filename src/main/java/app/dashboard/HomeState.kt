package app.dashboard

import app.exercise.editor.ParameterPanelState
import app.workout.ui.UiState
import domain.model.Badge
import domain.model.WorkoutSubtype
import domain.model.WorkoutType

/**
 * Today's dashboard figures plus panel state; latestBadge and both selected workout fields may be
 * null.
 */
data class HomeState(
    val todayWorkoutsCount: Int,
    val todayActiveMinutes: Int,
    val todayCalories: Int,
    val todaySteps: Int,
    val currentStreak: Int,
    val bestSessions: Int,
    val latestBadge: Badge?,
    val showEditStepsDialog: Boolean,
    val isLoading: Boolean,
    val parameterPanelState: ParameterPanelState,
    val selectedWorkoutType: WorkoutType?,
    val selectedWorkoutSubtype: WorkoutSubtype?
) : UiState
