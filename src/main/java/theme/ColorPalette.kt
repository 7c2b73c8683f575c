package theme

import androidx.compose.ui.graphics.Color

// The app's colours: dark surfaces with light text and a blue accent.
object ColorPalette {
    val background = Color(0xFF121418)
    val surface = Color(0xFF1E2228)
    val onSurface = Color(0xFFECEFF4)
    val foreground = onSurface
    val accent = Color(0xFF3D8BFD)
    val primary = accent
    val primaryText = foreground
}
