/*
 * Renders one of five fixed text pieces chosen by an integer kind: three button captions, an info
 * line about how time, distance and calories are measured, and a fallback caption. Apply, Yes and
 * Save use the palette's primary text colour at 16sp bold, while Cancel sets no colour.
 */
package app.ui.workout

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.ColorPalette

// Button labels and the info card text, selected by kind.
@Composable
private fun ActionButtons(kind: Int) {
    // Only kinds 0 to 3 have their own text; any other value, including negatives or 4 and above,
    // falls to the Save caption, so no kind renders nothing.
    when (kind) {
        // applyButton
        0 -> Text(text = "Apply", color = ColorPalette.primaryText, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        // cancelButton
        1 -> Text(text = "Cancel", fontSize = 16.sp, fontWeight = FontWeight.Bold)
        // yesButton
        2 -> Text(text = "Yes", color = ColorPalette.primaryText, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        // infoCard / infoLabel
        3 -> Text(
            text = "Time: stopwatch. Distance: GPS / manual. Calories: MET × weight × time.",
            modifier = Modifier.padding(16.dp), color = ColorPalette.primaryText.copy(alpha = 0.7f), fontSize = 12.sp,
        )
        // saveButton
        else -> Text(text = "Save", color = ColorPalette.primaryText, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}
