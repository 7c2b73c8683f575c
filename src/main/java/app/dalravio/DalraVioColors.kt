package app.dalravio

import theme.ColorPalette

// The palette under the names the workout screens read it by.
val AccentColor = ColorPalette.accent
val BackgroundColor = ColorPalette.background
val SectionHeaderColor = ColorPalette.surface
val SurfaceColor = ColorPalette.surface
val TextPrimary = ColorPalette.foreground
val LabelColor = ColorPalette.foreground
val RestCardColor = ColorPalette.surface
val ColorPalette.textColor get() = foreground
