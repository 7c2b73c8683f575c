/*
 * Event carrying the arguments that start timing and, optionally, GPS tracking.
 */
package app.workout.tracking

import domain.model.WorkoutArguments

data class InitializeEvent(val workoutArguments: WorkoutArguments) : WorkoutEvent
