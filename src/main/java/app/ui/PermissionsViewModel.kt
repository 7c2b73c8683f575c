package app.ui

import androidx.lifecycle.viewModelScope
import app.data.repository.SettingsRepository
import app.workout.ui.BaseViewModel
import app.workout.ui.UiEvent
import app.workout.ui.UiState
import kotlinx.coroutines.launch

/** The stored results of the location and notification permission requests. */
data class PermissionsState(val isLocationGranted: Boolean = false, val isNotificationGranted: Boolean = false) : UiState

sealed interface PermissionsEvent : UiEvent
/** Reads the stored results (sent when the screen starts). */
object CheckPermissions : PermissionsEvent
/** Also the effects: ask for that permission. */
object RequestLocation : PermissionsEvent
object RequestNotifications : PermissionsEvent
/** Also the effect: leave the screen. */
object Continue : PermissionsEvent
data class LocationResult(val granted: Boolean) : PermissionsEvent
data class NotificationResult(val granted: Boolean) : PermissionsEvent

/** The permissions screen's model (ScopedProvider index 12): each result is stored under its own key. */
class PermissionsViewModel(val settingsRepository: SettingsRepository) : BaseViewModel<PermissionsState, PermissionsEvent>() {

    override fun createInitialState() = PermissionsState()

    override fun onEvent(event: PermissionsEvent) {
        when (event) {
            CheckPermissions -> viewModelScope.launch {
                val location = settingsRepository.isLocationPermissionGranted()
                val notification = settingsRepository.isNotificationPermissionGranted()
                setState { copy(isLocationGranted = location, isNotificationGranted = notification) }
            }
            RequestLocation, RequestNotifications, Continue -> sendEffect { event }
            is LocationResult -> viewModelScope.launch {
                settingsRepository.setLocationPermissionGranted(event.granted)
                setState { copy(isLocationGranted = event.granted) }
            }
            is NotificationResult -> viewModelScope.launch {
                settingsRepository.setNotificationPermissionGranted(event.granted)
                setState { copy(isNotificationGranted = event.granted) }
            }
        }
    }
}
