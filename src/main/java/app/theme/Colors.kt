package app.theme

// The colours the route list reads.
val AccentColor = theme.ColorPalette.accent
val CardColor = theme.ColorPalette.surface
val SurfaceColor = theme.ColorPalette.surface
