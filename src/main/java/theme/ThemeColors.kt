package theme

/** The palette under the names the badge cards read. */
object ThemeColors {
    val text = ColorPalette.foreground
    val surface = ColorPalette.surface
    val accent = ColorPalette.accent
}
