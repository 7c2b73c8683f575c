/*
 * Wraps content in a Material 3 theme whose dark colour scheme takes its primary, background,
 * surface and text colours from ColorPalette.
 */
package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = ColorPalette.primary,
            background = ColorPalette.background,
            surface = ColorPalette.surface,
            onSurface = ColorPalette.onSurface,
            onBackground = ColorPalette.foreground,
        ),
        content = content,
    )
}
