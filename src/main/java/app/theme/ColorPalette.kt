package app.theme

import androidx.compose.ui.graphics.Color

// The members the calendar reads.
object ColorPalette {
    val cardBackground = theme.ColorPalette.surface
    val primaryText = theme.ColorPalette.onSurface
    val secondaryText = Color(0xFFB0B7C3)
}
