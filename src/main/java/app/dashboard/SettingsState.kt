package app.dashboard

import app.workout.ui.UiEvent
import app.workout.ui.UiState

/** The settings screen: the location and notification switches, auto-pause, and the permission prompt. */
data class SettingsState(
    val isLocationEnabled: Boolean,
    val isNotificationEnabled: Boolean,
    val isAutoPauseEnabled: Boolean,
    val isVisible: Boolean = true,
) : UiState

sealed interface SettingsEvent : UiEvent
object OnCheckPermissions : SettingsEvent
data class OnNotificationToggled(val enabled: Boolean) : SettingsEvent
data class OnLocationToggled(val enabled: Boolean) : SettingsEvent
object OnOpenSettings : SettingsEvent
object OnDismiss : SettingsEvent
object OnBackClicked : SettingsEvent

/** Kind 0: the permission statuses just read into the two switches. */
class PermissionStateUpdater(val kind: Int, val location: Boolean, val notification: Boolean) :
    (SettingsState) -> SettingsState {
    override fun invoke(state: SettingsState) =
        state.copy(isLocationEnabled = location, isNotificationEnabled = notification)
}
