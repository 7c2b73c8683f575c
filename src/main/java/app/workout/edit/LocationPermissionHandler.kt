/*
 * Keeps the GPS preference and the fine-location permission in step between the settings
 * repository and the start screen state. Each function writes the repository first and then
 * updates the screen through setState. refreshLocationPermission checks the runtime permission and
 * writes only when it has changed. onLocationPermissionResult handles the outcome of a permission
 * request. It takes one branch when the request came from a GPS toggle (isTogglingGps) and another
 * when it came from selecting an outdoor subtype.
 */
package app.workout.edit

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import domain.model.WorkoutType

/**
 * Stores the GPS preference and mirrors it into the parameter panel.
 */
suspend fun WorkoutSetupViewModel.updateGpsEnabled(enabled: Boolean) {
    settingsRepository.setGpsEnabled(enabled)
    setState { copy(parameterPanelState = parameterPanelState.copy(isGpsEnabled = enabled)) }
}

/**
 * Check location permission status and store it when it changed.
 */
suspend fun WorkoutSetupViewModel.refreshLocationPermission() {
    val granted = ContextCompat.checkSelfPermission(
        locationService.context,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
    // Returns early when the state already matches, so repeated calls with an unchanged permission
    // neither write the repository nor emit new state.
    if (uiState.value.isLocationPermissionGranted == granted) return
    settingsRepository.setLocationPermissionGranted(granted)
    setState { copy(isLocationPermissionGranted = granted) }
    // A grant closes the permission info dialog; a revocation leaves the dialog as it is.
    if (granted) {
        setState { copy(showLocationPermissionInfoDialog = false) }
    }
}

/**
 * Handles the result of the location permission request.
 */
suspend fun WorkoutSetupViewModel.onLocationPermissionResult(granted: Boolean) {
    settingsRepository.setLocationPermissionGranted(granted)
    setState { copy(isLocationPermissionGranted = granted, hasRequestedLocationPermission = true) }
    val state = uiState.value
    // Adds this denial to the stored count, so 2 becomes 3, while a grant keeps the count. The
    // count is read from the snapshot taken after the first setState.
    val deniedCount = if (!granted) {
        state.locationPermissionDeniedCount + 1
    } else {
        state.locationPermissionDeniedCount
    }
    // When no GPS toggle is in progress, only the subtype branch runs and the function returns
    // without touching the stored GPS preference.
    if (!state.isTogglingGps) {
        // Only outdoor subtypes that track GPS react to the permission result
        val subtype = state.selectedWorkoutSubtype
        if (subtype != null && subtype.workoutType == WorkoutType.OUTDOOR && subtype.requiresGps) {
            if (granted) {
                // With permission granted but device location off, the GPS dialog is shown instead
                // of turning on GPS and its metrics in the panel.
                if (!locationService.isLocationEnabled()) {
                    setState { copy(showGpsDialog = true) }
                } else {
                    setState {
                        copy(
                            parameterPanelState = parameterPanelState.copy(
                                isGpsEnabled = true,
                                showGpsMetrics = true
                            )
                        )
                    }
                }
            } else {
                setState { copy(locationPermissionDeniedCount = deniedCount) }
            }
        }
        return
    }
    // Toggle path: a denial records the count and ends the toggle without changing the GPS
    // preference.
    if (!granted) {
        setState { copy(locationPermissionDeniedCount = deniedCount, isTogglingGps = false) }
        return
    }
    // A grant during a toggle stores GPS as enabled and then clears the toggle flag.
    settingsRepository.setGpsEnabled(true)
    setState { copy(isTogglingGps = false) }
}

/**
 * Stores the location service preference.
 */
suspend fun WorkoutSetupViewModel.updateLocationServiceEnabled(enabled: Boolean) {
    settingsRepository.setLocationServiceEnabled(enabled)
    setState { copy(locationServiceEnabled = enabled) }
}
