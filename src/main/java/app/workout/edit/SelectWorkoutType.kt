package app.workout.edit

import domain.model.WorkoutType

/**
 * Action representing the user selecting a workout type.
 *
 * This is the first level of workout configuration, determining which category
 * of workout the user wants to perform (Outdoor, Indoor, Gym, or Recovery).
 *
 * @property workoutType The [WorkoutType] selected by the user
 */
data class SelectWorkoutType(val workoutType: WorkoutType) : WorkoutEditAction()
