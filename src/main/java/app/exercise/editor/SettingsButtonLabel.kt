/*
 * Renders the confirm-button caption, "Open Settings" or "OK" as chosen by showSettings, in the
 * same style and color as PromptButtonLabel. The RowScope argument is unused.
 */
package app.exercise.editor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import theme.ColorPalette

class SettingsButtonLabel(val showSettings: Boolean) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(
            if (showSettings) "Open Settings" else "OK",
            style = MaterialTheme.typography.bodyMedium,
            color = ColorPalette.Foreground
        )
    }
}
