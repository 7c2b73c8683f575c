/*
 * Home action that asks for a workout to start with the given arguments.
 */
package app.dashboard

import domain.model.WorkoutArguments

data class StartWorkout(val workoutArguments: WorkoutArguments) : HomeAction
