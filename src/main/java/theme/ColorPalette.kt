package theme

import androidx.compose.ui.graphics.Color

// The app's colours: dark surfaces with light text and a blue accent.
object ColorPalette {
    val background = Color(0xFF121418)
    val surface = Color(0xFF1E2228)
    val onSurface = Color(0xFFECEFF4)
    val foreground = Color(0xFFECEFF4)
    val accent = Color(0xFF3D8BFD)
    val primary = Color(0xFF3D8BFD)
    val primaryText = Color(0xFFECEFF4)
}
