package app.workout.edit

import domain.model.WorkoutArguments

/**
 * Effect to navigate to the recovery workout screen.
 * Contains arguments necessary to create the workout.
 */
data class NavigateToRecoveryWorkout(val workoutArguments: WorkoutArguments) : WorkoutNavigationEffect()
