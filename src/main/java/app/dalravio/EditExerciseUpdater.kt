/*
 * A reducer that opens the exercise dialog filled in from one exercise. Sets, reps and weight are
 * turned into text, and a null value becomes an empty field.
 */
package app.dalravio

import domain.model.Exercise

internal class EditExerciseUpdater(
    private val editingIndex: Int,
    private val exercise: Exercise,
) : (Any?) -> DalraVioState {

    override operator fun invoke(state: Any?): DalraVioState {
        // Throws ClassCastException if the state given is not a DalraVioState.
        val current = state as DalraVioState
        return current.copy(
            showExerciseDialog = true,
            editingExerciseIndex = editingIndex,
            editingExerciseTitle = exercise.title,
            editingExerciseSets = exercise.sets?.toString().orEmpty(),
            editingExerciseReps = exercise.reps?.toString().orEmpty(),
            editingExerciseWeight = exercise.weight?.toString().orEmpty(),
            editingExerciseRestDuration = exercise.restDurationInSec,
        )
    }
}
