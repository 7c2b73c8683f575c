/*
 * Event carrying a new position to show as the current location.
 */
package app.workout.tracking

data class UpdateLocationEvent(val location: GeoLocation) : WorkoutEvent
