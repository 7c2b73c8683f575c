/*
 * Event filling the screen from a DalraVioSummary, plus the saved id if any and whether it came
 * from the calendar.
 */
package app.workout.summary

import domain.model.DalraVioSummary

data class InitializeFromDalraVioSummary(
    val dalraVioSummary: DalraVioSummary,
    val workoutId: Long?,
    val isFromCalendar: Boolean
) : SummaryEvent
