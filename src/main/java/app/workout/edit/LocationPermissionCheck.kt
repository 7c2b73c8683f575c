package app.workout.edit

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Loads the stored location settings together with the runtime permission and device location status.
 */
suspend fun WorkoutSetupViewModel.syncLocationPermission() {
    val hasRequested = settingsRepository.hasRequestedLocationPermission()
    val hasPermission = ContextCompat.checkSelfPermission(
        locationService.context,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED

    // The GPS preference only counts while the device location is switched on
    val isGpsActive = if (locationService.isLocationEnabled()) {
        settingsRepository.isGpsEnabled()
    } else {
        false
    }

    // Device location being off forces locationServiceEnabled to false. The permission is written
    // to state even when it has not changed.
    setState {
        copy(
            locationServiceEnabled = isGpsActive,
            hasRequestedLocationPermission = hasRequested,
            isLocationPermissionGranted = hasPermission
        )
    }
}
