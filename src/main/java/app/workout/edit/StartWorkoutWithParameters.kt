package app.workout.edit

import domain.model.WorkoutArguments

/**
 * Action representing the request to launch the workout.
 *
 * This action begins the navigation flow to the appropriate workout screen based on
 * the workout type in the given arguments.
 */
data class StartWorkoutWithParameters(val workoutArguments: WorkoutArguments) : WorkoutEditAction()
