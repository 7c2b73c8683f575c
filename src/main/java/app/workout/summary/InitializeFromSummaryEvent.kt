/*
 * Event filling the screen from a WorkoutSummary; workoutId stays null until the workout has been
 * saved.
 */
package app.workout.summary

import domain.model.WorkoutSummary

data class InitializeFromSummary(
    val workoutSummary: WorkoutSummary,
    val workoutId: Long?,
    val isFromCalendar: Boolean
) : SummaryEvent
