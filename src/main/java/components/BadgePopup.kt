package components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import domain.model.Badge

/** The selected badge's detail in a dialog; OK or a tap outside calls onDismiss. */
@Composable
fun BadgePopup(badge: Badge, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("OK") } },
        title = { Text(badge.title) },
        text = { Text("${badge.description}\n${badge.status.name} · ${badge.progress.current} / ${badge.progress.target}") },
    )
}
