package app.exercise.editor

import theme.ColorPalette

// The palette under the names this package reads it by.
val ColorPalette.Foreground get() = foreground
val ColorPalette.Accent get() = accent
val ColorPalette.Background get() = background
fun ColorPalette.textPrimary() = foreground
fun ColorPalette.accent() = accent
fun ColorPalette.surface() = surface
