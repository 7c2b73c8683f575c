/*
 * Draws a stateless confirmation panel: a black rounded card with a centered white title and
 * message above a row of two equal-width buttons. Cancel, transparent with an accent outline,
 * calls onDismiss. Confirm, filled with the accent color, calls onConfirm. Showing or hiding the
 * panel is left to the caller.
 */
package app.exercise.editor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.ACCENT
import app.resources.WHITE

/**
 * Panel content with a title, a message and two action buttons.
 */
@Composable
fun ParameterPanelContent2(
    title: String,
    message: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Background comes before padding, so the black rounded fill spans the full width, including
    // the 24dp inset around the content.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Black, RoundedCornerShape(16.dp))
            .padding(24.dp),
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                color = WHITE,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall
            )
            Text(
                text = message,
                color = WHITE,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )

            // This spacer sits between two 16dp column gaps, so the message and the buttons end up
            // 16 + 8 + 16 = 40dp apart.
            Spacer(modifier = Modifier.height(8.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Equal weights split the space left after the 12dp gap, so in a 300dp-wide row
                // each button gets (300 - 12) / 2 = 144dp.
                Button(
                    onClick = onDismiss,
                    modifier = Modifier
                        .weight(1f)
                        .border(1.dp, ACCENT, RoundedCornerShape(8.dp)),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent)
                ) {
                    // Button labels are fixed English text, not string resources.
                    Text("Cancel")
                }
                Button(
                    onClick = onConfirm,
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = ACCENT)
                ) {
                    Text("Confirm")
                }
            }
        }
    }
}
