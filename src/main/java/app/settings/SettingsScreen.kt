/*
 * A settings page that collects two view models' state flows and sends their events. The location
 * and notification switches, Back and Permissions go to PermissionSettingsViewModel. The
 * auto-pause switch goes to SettingsViewModel, whose state also decides whether that switch is
 * enabled. On entry the page asks for a permissions check. It then calls onBack on every effect
 * the first view model sends.
 */
package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dashboard.PermissionSettingsViewModel
import app.dashboard.OnBackClicked
import app.dashboard.OnCheckPermissions
import app.dashboard.OnLocationToggled
import app.dashboard.OnNotificationToggled
import app.dashboard.OnOpenSettings
import settings.SettingsViewModel
import settings.ToggleOff
import settings.ToggleOn
import theme.ColorPalette

/** The settings: location (GPS), notifications and auto-pause; the permissions screen; back. */
@Composable
fun SettingsScreen(viewModel: PermissionSettingsViewModel, autoPause: SettingsViewModel, onPermissions: () -> Unit, onBack: () -> Unit) {
    val state by viewModel.uiState.collectAsState()
    val toggle by autoPause.uiState.collectAsState()
    // The effect is keyed on the view model, so the check and the collection restart only when a
    // different instance is passed. collect keeps running for as long as the screen is shown.
    LaunchedEffect(viewModel) {
        viewModel.emit(OnCheckPermissions)
        // NavigationEffect 19 (back) and 20 (dismiss) both leave the screen.
        viewModel.effect.collect { onBack() }
    }
    Column(
        Modifier.fillMaxSize().background(ColorPalette.background).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Settings", Modifier.weight(1f), color = ColorPalette.foreground, fontSize = 24.sp)
            // Back only emits an event. The only place this screen calls onBack is the effect
            // collector above.
            TextButton(onClick = { viewModel.emit(OnBackClicked) }) { Text("Back") }
        }
        SwitchRow("Location (GPS)", state.isLocationEnabled, true) { viewModel.emit(OnLocationToggled(it)) }
        SwitchRow("Notifications", state.isNotificationEnabled, true) { viewModel.emit(OnNotificationToggled(it)) }
        // Both checked and enabled come from SettingsViewModel. The new value is mapped to
        // ToggleOn or ToggleOff.
        SwitchRow("Auto-pause", toggle.isChecked, toggle.isEnabled) { autoPause.emit(if (it) ToggleOn else ToggleOff) }
        // The event is emitted first, then onPermissions runs at once without waiting for any
        // effect.
        Button(onClick = { viewModel.emit(OnOpenSettings); onPermissions() }) { Text("Permissions") }
    }
}

@Composable
private fun SwitchRow(title: String, checked: Boolean, enabled: Boolean, onChange: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The title takes the remaining width, so the switch sits at the row's end.
        Text(title, Modifier.weight(1f), color = ColorPalette.foreground)
        Switch(checked, onChange, enabled = enabled)
    }
}
