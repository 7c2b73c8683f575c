package session

import app.workout.ui.UiState

/** The recovery session's clock and calories. */
data class WorkoutSessionState(
    val elapsedSeconds: Int = 0,
    val calories: Int = 0,
    val isRunning: Boolean = true,
) : UiState
