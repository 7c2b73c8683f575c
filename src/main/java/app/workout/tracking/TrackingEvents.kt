package app.workout.tracking

import domain.model.WorkoutArguments

/** A position fix (or a route point) of the workout. */
data class GeoLocation(val latitude: Double, val longitude: Double, val timestamp: Long)

/** Stop: the summary goes to the holder and the summary screen opens. */
data object FinishEvent : WorkoutEvent
/** Resume. */
data object CountChanged : WorkoutEvent
/** Lap. */
data object DismissDialogAction : WorkoutEvent
/** Start location updates. */
data object ResetWorkoutAction : WorkoutEvent
/** Pause. */
data object SaveAction : WorkoutEvent

sealed interface WorkoutTrackingEffect {
    data object NavigateToWorkoutSummary : WorkoutTrackingEffect
}

val WorkoutArguments.usesGps: Boolean get() = gpsEnabled
val WorkoutArguments.type get() = workoutType
val WorkoutArguments.subtype get() = workoutSubtype

/** Calories as MET × weight × time, for running (MET 7) and a 70 kg body. */
internal fun caloriesFor(elapsedSeconds: Int): Int = (7.0 * 70 * elapsedSeconds / 3600).toInt()
