package domain.model

import java.time.Instant

/**
 * What the start screen hands to a workout screen. Built positionally with nine values.
 */
data class WorkoutArguments(
    val workoutType: WorkoutType,
    val workoutSubtype: WorkoutSubtype,
    val startTime: Instant,
    val gpsEnabled: Boolean,
    val autoPauseEnabled: Boolean,
    val target: DistanceUnit,
    val targetDistanceMeters: Float?,
    val targetTimeSeconds: Int?,
    val exercises: List<Exercise?>,
)
