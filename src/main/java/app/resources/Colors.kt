package app.resources

import androidx.compose.ui.graphics.Color
import theme.ColorPalette

// The palette under the names the editor panels read it by.
val ACCENT = ColorPalette.accent
val WHITE = Color.White
