/*
 * Carries a finished workout's figures, route, notes and photos for the summary screen, with alias
 * properties and a kilometre formatter.
 */
package domain.model

import java.time.Instant
import java.util.Locale

/** A finished (or reopened) route workout, as the summary screen shows it. */
data class WorkoutSummary(
    val type: WorkoutType,
    val subtype: WorkoutSubtype,
    val startTime: Instant,
    val endTime: Instant,
    val durationSeconds: Int,
    val distanceMeters: Float,
    val calories: Int,
    val routePoints: List<RoutePoint>,
    val notes: String,
    val photos: List<String>,
    val usesGps: Boolean,
    val routeRecorded: Boolean,
) {
    /**
     * activity, hasRoute and routeDetails only forward to type, routeRecorded and distance().
     */
    val activity: WorkoutType get() = type
    val hasRoute: Boolean get() = routeRecorded
    val routeDetails: String get() = distance()

    /**
     * Turns metres into km with two decimals, so 1234 gives "1.23 km".
     */
    fun distance(): String = String.format(Locale.US, "%.2f km", distanceMeters / 1000f)

    fun formattedDistance(): String = distance()
}
