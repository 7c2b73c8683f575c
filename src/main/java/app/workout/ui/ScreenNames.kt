package app.workout.ui

import app.exercise.editor.ParameterPanelState
import theme.ColorPalette

// The palette under the names WorkoutScreenLambda reads it by.
val ColorPalette.IconTint get() = foreground
val ColorPalette.FieldBackground get() = surface
val ColorPalette.Accent get() = accent
val ColorPalette.Background get() = background
val ColorPalette.BlueFocus get() = primary
val ColorPalette.CardBackground get() = surface

/** The editor sheet's GPS switch: the panel's GPS flag. */
val ParameterPanelState.isEditing get() = isGpsEnabled

/** The workout editor sheet's panel, workout type and subtype in the dashboard's state. */
val app.dashboard.HomeState.editor get() = parameterPanelState
val app.dashboard.HomeState.workout get() = selectedWorkoutType
val app.dashboard.HomeState.exercise get() = selectedWorkoutSubtype
