/*
 * Holds the dashboard screen's UI state as one immutable snapshot, so every change is made through
 * copy. The first twelve fields have no defaults and must be given on construction.
 */
package app.dashboard

import app.data.entity.WorkoutRecord
import app.exercise.editor.ParameterPanelState
import app.workout.ui.UiState
import domain.model.Badge
import domain.model.WorkoutSubtype
import domain.model.WorkoutType

/**
 * By default the header title is Today, no last workout is set, the goal dialog is hidden, and the
 * goal starts at 0 steps against a 10000 target.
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
    val selectedWorkoutSubtype: WorkoutSubtype?,
    val headerTitle: String = "Today",
    val headerSubtitle: String = "",
    val lastWorkout: WorkoutRecord? = null,
    val goal: DailyGoal = DailyGoal(0, 10000),
    val showGoalDialog: Boolean = false,
) : UiState

/** Today's steps against the daily step goal. */
data class DailyGoal(val steps: Int, val target: Int)
