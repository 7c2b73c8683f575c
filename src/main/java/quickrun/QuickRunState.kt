package quickrun

import app.workout.ui.UiState

/** The indoor (quick) run's live values; the distance is entered by hand, in meters here. */
data class QuickRunState(
    val elapsedSeconds: Int = 0,
    val distanceMeters: Float = 0f,
    val calories: Int = 0,
    val isRunning: Boolean = true,
) : UiState
