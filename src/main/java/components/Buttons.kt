/*
 * Two shared button styles: a filled one in the accent colour, and an outlined one whose content
 * comes from ExerciseCardContent.
 */
package components

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.ColorPalette

/** The app's filled accent button. */
@Composable
fun PrimaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Only the container colour is overridden; all other colours keep the Material defaults.
    Button(onClick, modifier, colors = ButtonDefaults.buttonColors(containerColor = ColorPalette.accent)) { Text(text) }
}

/** An outlined button with the exercise card's icon-and-label content. */
@Composable
fun QuickActionButton(iconRes: Int, label: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The content object is built and invoked inside the button's RowScope, which is passed in as
    // this.
    OutlinedButton(onClick, modifier) { app.dalravio.ExerciseCardContent(iconRes, 2, label)(this) }
}
