package app.workout.edit

/**
 * Action representing a change in the exercise reps field.
 *
 * @property reps The new reps value (as string)
 */
data class UpdateExerciseReps(val reps: String) : WorkoutEditAction()
