/*
 * One workout row: id, display name, time range text, photo strings.
 */
package app.calendar

data class WorkoutItem(
    val workoutId: Long,
    val name: String,
    val timeRange: String,
    val photos: List<String>,
)
