package app.theme

// Minimal form; owner: lead (the colours the route list reads).
val AccentColor = theme.ColorPalette.accent
val CardColor = theme.ColorPalette.surface
val SurfaceColor = theme.ColorPalette.surface
