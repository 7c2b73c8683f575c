/*
 * Wraps a badge's detail content in a Material 3 alert dialog drawn in the app's background
 * colour.
 */
package components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.badge.ui.BadgeDetailContent
import domain.model.Badge
import theme.ColorPalette

/** The badge's detail in a dialog; OK or a tap outside calls onDismiss. */
@Composable
fun BadgePopup(badge: Badge, onDismiss: () -> Unit) {
    // The body calls BadgeDetailContent directly with empty padding and the current composer,
    // instead of using a composable call.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("OK") } },
        text = { BadgeDetailContent(badge, 1).invoke(PaddingValues(), currentComposer, 1) },
        containerColor = ColorPalette.background,
    )
}
