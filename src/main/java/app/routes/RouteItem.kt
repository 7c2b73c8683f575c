/*
 * One workout's list entry, with every display field already a string.
 */
package app.routes

data class RouteItem(
    val workoutId: Long,
    val activityType: String,
    val date: String,
    val distance: String,
    val duration: String,
    val avgPace: String,
    val calories: String,
)
