/*
 * Builds a state function that appends one exercise to the panel's list and clears the entry
 * fields. The rest duration goes back to 30, which leaves the form ready for the next exercise.
 * Kind 0 acts on a bare ParameterPanelState, and any other kind makes the same change to the panel
 * inside StartScreenState.
 */
package app.dashboard

import app.exercise.editor.ParameterPanelState
import app.workout.edit.StartScreenState
import domain.model.Exercise

class WorkoutPanelUpdater(val kind: Int, val exercise: Exercise) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // Every kind appends: with [A, B] and C, the list becomes [A, B, C].
        if (kind == 0) {
            return (value as ParameterPanelState).copy(
                exerciseName = "",
                exerciseSets = "",
                exerciseReps = "",
                exerciseWeight = "",
                exerciseRestDuration = 30,
                exercises = value.exercises.plus(exercise)
            )
        }
        // Any non-zero kind expects StartScreenState, so passing a bare panel throws on this cast.
        val s = value as StartScreenState
        val p = s.parameterPanelState
        return s.copy(
            parameterPanelState = p.copy(
                exerciseName = "",
                exerciseSets = "",
                exerciseReps = "",
                exerciseWeight = "",
                exerciseRestDuration = 30,
                exercises = p.exercises.plus(exercise)
            )
        )
    }
}
