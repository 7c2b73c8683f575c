/*
 * Returns a copy of a screen state with one string field replaced by value, where kind picks both
 * the expected state type and the field. Kinds 0 to 18 cover the calendar day note, four editing
 * fields of DalraVioState, seven ParameterPanelState fields, and the same seven fields nested
 * inside StartScreenState; every other kind, negatives included, sets WorkoutSummaryState notes.
 * The state passed in must match the kind's type or the cast throws ClassCastException.
 */
package app.calendar

import app.exercise.editor.ParameterPanelState
import app.dalravio.DalraVioState
import app.workout.edit.StartScreenState
import app.workout.summary.WorkoutSummaryState

class FieldSetterLambda(
    private val value: String,
    private val kind: Int,
) : (Any) -> Any {

    /**
     * The input state is left as it is; each branch returns a new copy.
     */
    override fun invoke(state: Any): Any = when (kind) {
        0 -> (state as CalendarUiState).copy(dayNoteText = value)
        1 -> (state as DalraVioState).copy(editingExerciseReps = value)
        2 -> (state as DalraVioState).copy(editingExerciseWeight = value)
        3 -> (state as DalraVioState).copy(editingExerciseSets = value)
        4 -> (state as DalraVioState).copy(editingExerciseTitle = value)
        5 -> (state as ParameterPanelState).copy(exerciseWeight = value)
        6 -> (state as ParameterPanelState).copy(exerciseName = value)
        7 -> (state as ParameterPanelState).copy(distanceValue = value)
        8 -> (state as ParameterPanelState).copy(timeMinutes = value)
        9 -> (state as ParameterPanelState).copy(exerciseSets = value)
        10 -> (state as ParameterPanelState).copy(exerciseReps = value)
        11 -> (state as ParameterPanelState).copy(timeSeconds = value)
        // Nested kinds copy the inner parameterPanelState first and then the outer state that
        // holds it, because both are replaced rather than changed in place.
        12 -> {
            val s = state as StartScreenState
            s.copy(parameterPanelState = s.parameterPanelState.copy(exerciseSets = value))
        }
        13 -> {
            val s = state as StartScreenState
            s.copy(parameterPanelState = s.parameterPanelState.copy(distanceValue = value))
        }
        14 -> {
            val s = state as StartScreenState
            s.copy(parameterPanelState = s.parameterPanelState.copy(exerciseReps = value))
        }
        15 -> {
            val s = state as StartScreenState
            s.copy(parameterPanelState = s.parameterPanelState.copy(exerciseName = value))
        }
        16 -> {
            val s = state as StartScreenState
            s.copy(parameterPanelState = s.parameterPanelState.copy(exerciseWeight = value))
        }
        17 -> {
            val s = state as StartScreenState
            s.copy(parameterPanelState = s.parameterPanelState.copy(timeMinutes = value))
        }
        18 -> {
            val s = state as StartScreenState
            s.copy(parameterPanelState = s.parameterPanelState.copy(timeSeconds = value))
        }
        else -> (state as WorkoutSummaryState).copy(notes = value)
    }
}
