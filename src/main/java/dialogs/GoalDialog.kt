/*
 * Edits the daily goal in an alert dialog whose one-line field starts with the current target.
 */
package dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.dashboard.DailyGoal

/** Sets the daily step goal: Save hands a whole number to [onConfirm]; Cancel keeps the old goal. */
@Composable
fun GoalDialog(goal: DailyGoal, onDismiss: () -> Unit, onConfirm: (Any?) -> Any?) {
    // remember has no key, so the typed text survives recompositions and a new goal passed in does
    // not reset it.
    val text = remember { mutableStateOf(goal.target.toString()) }
    // Save passes 8000 for "8000" but does nothing for "12a" or an empty field, and it never calls
    // onDismiss itself.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Daily goal") },
        text = { OutlinedTextField(text.value, { text.value = it }, singleLine = true) },
        confirmButton = { TextButton(onClick = { text.value.toIntOrNull()?.let { onConfirm(it) } }) { Text("Save goal") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}
