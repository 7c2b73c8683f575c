/*
 * Builds a state reducer that replaces only the current location.
 */
package app.workout.tracking

fun setLocationState(location: GeoLocation) = { state: ActiveWorkoutState ->
    state.copy(currentLocation = location)
}
