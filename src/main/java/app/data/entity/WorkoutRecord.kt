package app.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import domain.model.Exercise
import domain.model.RoutePoint
import domain.model.WorkoutSubtype
import domain.model.WorkoutType
import java.time.Instant
import java.util.Date

/** A row of the `workouts` table; the properties are its columns, in column order. */
@Entity(tableName = "workouts")
data class WorkoutRecord(
    @PrimaryKey(autoGenerate = true) @JvmField val id: Long,
    @JvmField val workoutType: WorkoutType?,
    @JvmField val workoutSubtype: WorkoutSubtype?,
    @JvmField val startTimestamp: Instant?,
    @JvmField val endTimestamp: Instant?,
    @JvmField val isGpsEnabled: Boolean,
    @JvmField val durationInSeconds: Int,
    @JvmField val startLatitude: Double?,
    @JvmField val startLongitude: Double?,
    @JvmField val endLatitude: Double?,
    @JvmField val endLongitude: Double?,
    @JvmField val distanceInMeters: Int,
    @JvmField val paceInKmH: Double,
    @JvmField val callories: Int,
    @JvmField val exercises: List<Exercise>?,
    @JvmField val note: String?,
    @JvmField val photos: List<String>?,
    @JvmField val date: Date?,
    @JvmField val routePoints: List<RoutePoint>?,
)
