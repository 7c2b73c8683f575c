/*
 * Row content for the lap button: a bold "Lap" label in the theme's large label style.
 */
package app.workout.tracking

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

val LapButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "Lap",
        style = MaterialTheme.typography.labelLarge,
        fontWeight = FontWeight.Bold
    )
}
