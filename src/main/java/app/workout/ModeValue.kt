package app.workout

/** A paused/running flag shown by WorkoutScreenContent.modePauseButtonLabel. */
data class ModeValue(val isPaused: Boolean)
