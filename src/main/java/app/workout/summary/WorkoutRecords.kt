package app.workout.summary

import app.data.entity.WorkoutRecord
import domain.model.Exercise
import domain.model.RoutePoint
import domain.model.WorkoutSubtype
import domain.model.WorkoutType
import java.time.Instant
import java.util.Date

/** A new `workouts` row (id 0) under the names the summary view model builds it with. */
internal fun WorkoutRecord(
    type: WorkoutType, subtype: WorkoutSubtype, startTime: Instant, endTime: Instant,
    isGpsEnabled: Boolean, durationSeconds: Int, startLatitude: Double?, startLongitude: Double?,
    endLatitude: Double?, endLongitude: Double?, distanceMeters: Int, averageSpeed: Double,
    calories: Int, exercises: List<Exercise>, notes: String?, photos: List<String>, date: Date,
    routePoints: List<RoutePoint>? = null,
) = WorkoutRecord(
    0, type, subtype, startTime, endTime, isGpsEnabled, durationSeconds, startLatitude, startLongitude,
    endLatitude, endLongitude, distanceMeters, averageSpeed, calories, exercises, notes, photos, date, routePoints
)
