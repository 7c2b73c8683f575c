package app.workout.tracking

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * A lambda value with a RowScope receiver, so it can be passed straight as a row content slot.
 */
val LapButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "Lap",
        style = MaterialTheme.typography.j,
        fontWeight = FontWeight.j
    )
}
