/*
 * Holds one snapshot of a tracked workout: its arguments, current position, time, distance,
 * calories, pause flag, lap count and recorded route.
 */
package app.workout.tracking

import app.workout.ui.UiState
import domain.model.WorkoutArguments

data class ActiveWorkoutState(
    val workoutArguments: WorkoutArguments?,
    val currentLocation: GeoLocation?,
    val elapsedTimeSeconds: Int,
    val distanceMeters: Float,
    val calories: Int,
    val isPaused: Boolean,
    val lapCount: Int,
    val routePoints: List<GeoLocation>
) : UiState
