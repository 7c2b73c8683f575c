package app.workout.edit

import domain.model.WorkoutSubtype

/**
 * Action representing the user selecting a specific workout subtype.
 *
 * @property workoutSubtype The selected [WorkoutSubtype]
 */
data class SelectWorkoutSubtype(val workoutSubtype: WorkoutSubtype) : WorkoutEditAction()
