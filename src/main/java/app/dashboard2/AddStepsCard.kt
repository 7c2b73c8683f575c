/*
 * Draws the add-steps form from state that the caller owns. The typed text lives in stepsState and
 * any message in errorState, so whoever creates them also decides when they reset. The text field
 * and the preset buttons act through StepIncrementer, and Save acts through SubmitSteps, which
 * receives onSubmit.
 */
package app.dashboard2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The add-steps card: a count typed or built from the presets; Save checks it (SubmitSteps). */
class AddStepsCard(
    val kind: Int,
    val stepsState: MutableState<String>,
    val errorState: MutableState<String?>,
    val onClose: () -> Unit,
    val onSubmit: (Int) -> Unit,
) {
    @Composable
    fun Content() {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Steps to add", style = MaterialTheme.typography.titleMedium)
            OutlinedTextField(
                value = stepsState.value,
                onValueChange = { stepsState.value = it; StepIncrementer(errorState, 4).invoke() },
                placeholder = { Text("Enter number of steps") },
                singleLine = true,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // Each button passes its position, 0 to 3 in the order of these labels, as the
                // kind.
                listOf("+100", "+500", "+1000", "+5000").forEachIndexed { i, label ->
                    OutlinedButton(onClick = StepIncrementer(stepsState, i)::invoke) { Text(label) }
                }
            }
            // The message line is drawn only while errorState holds a non-null value.
            errorState.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            Row {
                TextButton(onClick = onClose) { Text("Cancel") }
                // Cancel calls onClose directly and leaves both states as they are.
                TextButton(onClick = SubmitSteps(onSubmit, stepsState, errorState)::invoke) { Text("Save") }
            }
        }
    }
}
