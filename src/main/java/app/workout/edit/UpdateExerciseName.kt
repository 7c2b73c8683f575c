package app.workout.edit

/**
 * Action representing a change in the exercise name field.
 *
 * @property name The new name value entered by the user
 */
data class UpdateExerciseName(val name: String) : WorkoutEditAction()
