package app.workout.edit

import domain.model.WorkoutArguments

/**
 * Effect to navigate to the indoor workout screen.
 * Contains arguments necessary to create the workout.
 */
data class NavigateToIndoorWorkout(val workoutArguments: WorkoutArguments) : WorkoutNavigationEffect()
