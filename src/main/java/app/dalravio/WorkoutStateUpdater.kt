/*
 * A reducer driven by a single Int whose meaning depends on kind. It is a rest duration for kinds
 * 0, 2 and 4, a list index to remove for kinds 1 and 3, and a WorkoutType ordinal for kind 5 and
 * above. Kinds 3 to 6 reach the parameter panel through StartScreenState; kind 1 and kind 2 edit a
 * ParameterPanelState directly.
 */
package app.dalravio

import app.exercise.editor.ParameterPanelState
import app.workout.edit.StartScreenState
import domain.model.WorkoutType

internal class WorkoutStateUpdater(
    private val value: Int,
    private val kind: Int,
) : (Any?) -> Any? {

    override operator fun invoke(state: Any?): Any? {
        return when (kind) {
            0 -> {
                val s = state as DalraVioState
                s.copy(editingExerciseRestDuration = value)
            }
            1 -> {
                val panel = state as ParameterPanelState
                val index = value
                // removeAt throws IndexOutOfBoundsException when value is outside the list.
                val newExercises = panel.exercises.toMutableList().apply { removeAt(index) }
                panel.copy(exercises = newExercises)
            }
            2 -> {
                val panel = state as ParameterPanelState
                panel.copy(exerciseRestDuration = value)
            }
            3 -> {
                val current = state as StartScreenState
                val index = value
                // Unlike kind 1, an index outside the list matches nothing and leaves the list
                // unchanged.
                val filtered = current.parameterPanelState.exercises.filterIndexed { i, _ -> i != index }
                current.copy(parameterPanelState = current.parameterPanelState.copy(exercises = filtered))
            }
            4 -> {
                val current = state as StartScreenState
                val duration = value
                current.copy(parameterPanelState = current.parameterPanelState.copy(exerciseRestDuration = duration))
            }
            5 -> {
                val current = state as StartScreenState
                current.copy(
                    selectedWorkoutType = WorkoutType.entries[value],
                    parameterPanelState = current.parameterPanelState.copy(isGpsEnabled = false),
                )
            }
            else -> {
                val current = state as StartScreenState
                current.copy(
                    selectedWorkoutType = WorkoutType.entries[value],
                    parameterPanelState = current.parameterPanelState.copy(isGpsEnabled = false, isVisible = true),
                )
            }
        }
    }
}
