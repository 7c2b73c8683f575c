package app.calendar

import app.mode.CalendarMode
import app.workout.ui.UiState
import domain.model.WorkoutType
import java.time.LocalDate

/** The calendar tab's state, in the field order of CalendarViewModel's initial state. */
data class CalendarUiState(
    val mode: CalendarMode,
    val month: LocalDate,
    val selected: LocalDate?,
    val calories: String,
    val duration: String,
    val sessionCount: String,
    val isFiltered: Map<LocalDate, Boolean>,
    val markedDates: List<LocalDate>,
    val dayNoteText: String,
    val isLoading: Boolean,
    val showDialog: Boolean,
    val plan: WorkoutType?,
    val notes: Map<LocalDate, String>,
    val archived: Boolean,
    val pdfFilters: Any?,
    val workouts: List<WorkoutItem> = emptyList(),
) : UiState
