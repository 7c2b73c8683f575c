package app.workout.edit

import domain.model.WorkoutArguments

/**
 * Effect to navigate to the GPS workout screen.
 * Contains arguments necessary to create the workout.
 */
data class NavigateToGpsWorkout(val workoutArguments: WorkoutArguments) : WorkoutNavigationEffect()
