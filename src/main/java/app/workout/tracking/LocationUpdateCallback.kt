/*
 * Turns each result's last location into a GeoLocation and always dispatches it as the current
 * position. Then, if the view model holds a previous fix and is not paused, moves over 5 m add to
 * distance and to the route. It shares lastLocation with the view model, which clears it on pause.
 */
package app.workout.tracking

import android.location.Location
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class LocationUpdateCallback(
    private val viewModel: WorkoutViewModel
) : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        locationResult.lastLocation?.let { location ->
            val geoLoc = GeoLocation(
                latitude = location.latitude,
                longitude = location.longitude,
                timestamp = System.currentTimeMillis()
            )
            viewModel.dispatch(UpdateLocationEvent(geoLoc))
            
            viewModel.lastLocation?.let { last ->
                val results = FloatArray(1)
                Location.distanceBetween(
                    last.latitude, last.longitude,
                    location.latitude, location.longitude,
                    results
                )

                val distanceDelta = results[0]
                // lastLocation advances at every fix, so a 3 m step then a 4 m step adds nothing,
                // while a single 6 m step adds 6 m.
                if (distanceDelta > 5f && !viewModel.uiState.value.isPaused) { // Min 5m movement
                    viewModel.setState {
                        copy(distanceMeters = distanceMeters + results[0], routePoints = routePoints + geoLoc)
                    }
                }
            }
            viewModel.lastLocation = location
        }
    }
}
