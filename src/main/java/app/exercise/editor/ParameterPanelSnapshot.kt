package app.exercise.editor

import domain.model.DistanceUnit

/** What the parameter panel holds when its values are read out (DispatchingCallback kind 2). */
data class ParameterPanelSnapshot(
    val isGpsEnabled: Boolean, val isAutoPauseEnabled: Boolean, val selectedTarget: DistanceUnit,
    val targetValue: String?, val isTargetDisabled: Boolean, val availableTargets: List<DistanceUnit>,
)

/** The targets the panel offers: all of them. */
val ParameterPanelState.availableTargets: List<DistanceUnit> get() = DistanceUnit.entries
