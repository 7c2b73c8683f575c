package app.workout.edit

import domain.model.WorkoutArguments

/**
 * Effect to navigate to the gym workout screen.
 * Contains arguments necessary to create the workout.
 */
data class NavigateToDalraVio(val workoutArguments: WorkoutArguments) : WorkoutNavigationEffect()
