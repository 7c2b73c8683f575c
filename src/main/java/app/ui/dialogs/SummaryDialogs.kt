/*
 * Two AlertDialog wrappers for the summary screen: a notes editor and a delete confirmation. Each
 * draws nothing while show is false. Neither closes itself; the caller owns the show flag and the
 * text and has to change them in onConfirm or onDismiss.
 */
package app.ui.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/** The summary screen's notes editor and delete confirmation. */
object SummaryDialogs {
    @Composable
    fun textDialog(show: Boolean, text: String, onTextChange: (String) -> Unit, onConfirm: () -> Unit, onDismiss: () -> Unit) {
        if (!show) return
        // The field shows the caller's text, so typed characters appear only after onTextChange
        // feeds a new value back in.
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text("Notes") },
            text = { OutlinedTextField(value = text, onValueChange = onTextChange, label = { Text("Notes") }) },
            confirmButton = { TextButton(onClick = onConfirm) { Text("Save") } },
            dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        )
    }

    @Composable
    fun confirmDialog(show: Boolean, onConfirm: () -> Unit, onDismiss: () -> Unit) {
        if (!show) return
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text("Delete workout?") },
            text = { Text("The workout and its photos will be removed.") },
            confirmButton = { TextButton(onClick = onConfirm) { Text("Delete") } },
            dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        )
    }
}
