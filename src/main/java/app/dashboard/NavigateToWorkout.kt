/*
 * Wraps workout arguments in a NavigationAction so they travel with a navigation request.
 */
package app.dashboard

import app.workout.ui.NavigationAction
import domain.model.WorkoutArguments

data class NavigateToWorkout(val workoutArguments: WorkoutArguments) : NavigationAction
