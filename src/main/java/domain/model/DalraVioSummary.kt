/*
 * Immutable workout record with its type, subtype, time span, duration, calories, exercises, notes
 * and photo strings.
 */
package domain.model

import java.time.Instant

data class DalraVioSummary(
    val workoutType: WorkoutType,
    val workoutSubtype: WorkoutSubtype,
    val startTime: Instant,
    val endTime: Instant,
    val durationInSeconds: Int,
    val calories: Int,
    val exercises: List<Exercise>,
    val notes: String,
    val photos: List<String>
)
