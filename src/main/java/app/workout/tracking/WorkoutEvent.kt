/*
 * Sealed root of the events the workout view model handles.
 */
package app.workout.tracking

import app.workout.ui.UiEvent

sealed interface WorkoutEvent : UiEvent
