/*
 * Drives the permission settings screen, where each SettingsEvent reads the platform permission
 * grants, changes a toggle, hides the screen or sends a navigation effect. Repository writes run
 * in viewModelScope coroutines, while state changes go through setState, starting from a
 * SettingsState with all three flags false.
 */
package app.dashboard

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.data.repository.SettingsRepository
import app.dispatch.NavigationEffect
import app.workout.ui.BaseViewModel
import kotlinx.coroutines.launch

class PermissionSettingsViewModel(
    private val settingsRepository: SettingsRepository,
    private val context: Context
) : BaseViewModel<SettingsState, SettingsEvent>() {

    override fun createInitialState(): SettingsState {
        return SettingsState(false, false, false)
    }

    override fun onEvent(event: SettingsEvent) {
        when (event) {
            is OnCheckPermissions -> {
                // Both grants are read fresh on every check, written to the repository first and
                // then applied to state in a single setState call.
                viewModelScope.launch {
                    val isLocationEnabled = ContextCompat.checkSelfPermission(
                        context,
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                    val isNotificationEnabled = ContextCompat.checkSelfPermission(
                        context,
                        android.Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED

                    // Store the current permission status in the settings
                    settingsRepository.setLocationPermissionGranted(isLocationEnabled)
                    settingsRepository.setNotificationPermissionGranted(isNotificationEnabled)

                    setState(PermissionStateUpdater(0, isLocationEnabled, isNotificationEnabled))
                }
            }

            is OnNotificationToggled -> {
                // State is set before the coroutine starts, so checkIfReady already sees the new
                // toggle value.
                setState { copy(isNotificationEnabled = event.enabled) }
                viewModelScope.launch {
                    settingsRepository.setNotificationPermissionGranted(event.enabled)
                    checkIfReady()
                }
            }

            is OnLocationToggled -> {
                setState { copy(isLocationEnabled = event.enabled) }
                viewModelScope.launch {
                    // The location toggle is persisted with setGpsEnabled.
                    settingsRepository.setGpsEnabled(event.enabled)
                    checkIfReady()
                }
            }

            is OnOpenSettings -> {
                // Only hides the screen in state; nothing is written to the repository.
                setState { copy(isVisible = false) }
            }

            is OnDismiss -> {
                sendEffect { NavigationEffect(20) }
            }

            is OnBackClicked -> sendEffect { NavigationEffect(19) }
        }
    }

    private fun checkIfReady() {
        // The screen hides only when all three flags are true, so with any one false, for example
        // notifications off, it stays visible.
        val current = uiState.value as SettingsState
        if (current.isLocationEnabled && current.isNotificationEnabled && current.isAutoPauseEnabled) {
            setState { copy(isVisible = false) }
        }
    }
}
