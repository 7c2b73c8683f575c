/*
 * A permissions page driven by PermissionsViewModel. It shows each stored result, an Allow button
 * while that permission is not granted, and a Continue button. Taps send events. The view model
 * sends RequestLocation and RequestNotifications back as effects, and this screen turns them into
 * system permission requests. The answers return as LocationResult and NotificationResult. Any
 * other effect calls onAction.
 */
@file:JvmName("ComposeScreens")

package app.ui

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.ColorPalette

/** Asks for location and notifications and shows each stored result; [onAction] leaves the screen. */
@Composable
fun PermissionsScreen(onAction: () -> Unit, modifier: Modifier, vm: PermissionsViewModel) {
    val state by vm.uiState.collectAsState()
    // The launchers are registered during composition, before the effect loop can launch them.
    // Each result callback only forwards the granted flag.
    val locationLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        vm.emit(LocationResult(it))
    }
    val notificationLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        vm.emit(NotificationResult(it))
    }
    // The effect loop: read the stored results, then run each effect the view model sends.
    LaunchedEffect(vm) {
        vm.emit(CheckPermissions)
        // Collecting keeps running for the screen's lifetime. A new vm instance restarts both the
        // check and the loop.
        vm.effect.collect { effect ->
            when (effect) {
                RequestLocation -> locationLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                RequestNotifications -> notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                else -> onAction()
            }
        }
    }
    Column(
        modifier.fillMaxSize().background(ColorPalette.background).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text("Permissions", color = ColorPalette.foreground, fontSize = 24.sp)
        // The rows read the state collected above, so a newly stored result redraws them.
        PermissionRow("Location", state.isLocationGranted) { vm.emit(RequestLocation) }
        PermissionRow("Notifications", state.isNotificationGranted) { vm.emit(RequestNotifications) }
        // Continue goes only through the view model. Its Continue effect falls to the else branch
        // and calls onAction.
        Button(onClick = { vm.emit(Continue) }) { Text("Continue") }
    }
}

// A denied (or never asked) permission keeps its Allow button, so it can be asked again.
@Composable
private fun PermissionRow(title: String, granted: Boolean, onRequest: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text("$title: " + if (granted) "Granted" else "Denied", Modifier.weight(1f), color = ColorPalette.foreground)
        // A granted permission hides its button, so this screen never asks for it again.
        if (!granted) Button(onClick = onRequest) { Text("Allow $title") }
    }
}
