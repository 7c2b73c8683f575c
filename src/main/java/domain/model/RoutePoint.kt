package domain.model

import kotlinx.serialization.Serializable

/** One recorded GPS point; stored as JSON in the workouts table. */
@Serializable
data class RoutePoint(val latitude: Double, val longitude: Double, val timestamp: Long)
