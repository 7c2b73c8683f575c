/*
 * Builds a state function that sets selectedTarget to the given DistanceUnit. Kind 0 applies it to
 * a bare ParameterPanelState, and any other kind applies it to the panel inside StartScreenState.
 */
package app.dashboard

import app.exercise.editor.ParameterPanelState
import app.workout.edit.StartScreenState
import domain.model.DistanceUnit

class ParameterPanelStateUpdater(val target: DistanceUnit, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        if (kind == 0) {
            val s = value as ParameterPanelState
            return s.copy(selectedTarget = target)
        }
        // Any non-zero kind expects StartScreenState, so passing a bare panel throws on this cast.
        val s = value as StartScreenState
        val p = s.parameterPanelState
        return s.copy(
            parameterPanelState = p.copy(selectedTarget = target)
        )
    }
}
