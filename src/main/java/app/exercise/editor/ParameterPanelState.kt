/*
 * Holds the editor panel's settings as one immutable value, so any change is made by copying it
 * with new field values.
 */
package app.exercise.editor

import domain.model.DistanceUnit
import domain.model.Exercise
import kotlin.collections.emptyList

/**
 * Numeric entries such as distance, time, sets, reps and weight are kept as strings, while rest
 * duration is an Int defaulting to 30.
 */
data class ParameterPanelState(
    val isGpsEnabled: Boolean = true,
    val isAutoPauseEnabled: Boolean = true,
    val selectedTarget: DistanceUnit = DistanceUnit.NONE,
    val distanceValue: String = "",
    val timeMinutes: String = "",
    val timeSeconds: String = "",
    val isVisible: Boolean = false,
    val exerciseName: String = "",
    val exerciseSets: String = "",
    val exerciseReps: String = "",
    val exerciseWeight: String = "",
    val exerciseRestDuration: Int = 30,
    val exercises: List<Exercise> = emptyList(),
    val showGpsMetrics: Boolean = false
)
