/*
 * A reducer that, for kind 0, stores a renumbered exercise list and closes the edit dialog. For
 * other kinds, it stores the same list as the summary's photos.
 */
package app.dalravio

import app.workout.summary.WorkoutSummaryState

/**
 * Reducer keyed by kind: 0 updates DalraVioState; every other kind updates WorkoutSummaryState.
 */
internal class ExercisesUpdater(
    private val kind: Int,
    private val exercises: ArrayList<ExerciseProgress>,
) : (Any?) -> Any? {

    override operator fun invoke(state: Any?): Any? {
        return when (kind) {
            0 -> {
                val current = state as DalraVioState
                // Ids are reassigned from 1 in list order, whatever they were before. For example,
                // three items with ids 5, 2 and 9 become 1, 2 and 3.
                val updated = exercises.mapIndexed { index, exercise ->
                    exercise.copy(id = index + 1)
                }
                // Clearing editingExerciseIndex along with hiding the dialog leaves no edit
                // pending.
                current.copy(
                    exercises = ArrayList(updated),
                    showExerciseDialog = false,
                    editingExerciseIndex = null,
                )
            }

            1 -> {
                val current = state as WorkoutSummaryState
                current.copy(photos = exercises as List<String>)
            }

            else -> {
                val current = state as WorkoutSummaryState
                current.copy(photos = exercises as List<String>)
            }
        }
    }
}
