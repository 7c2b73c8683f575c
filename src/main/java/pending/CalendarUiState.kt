package app.calendar

// Temporary stand-in while the calendar's CalendarUiState is outside the build; deleted when it joins.
import app.workout.ui.UiState

data class CalendarUiState(
    val isLoading: Boolean = false,
    val showDialog: Boolean = false,
    val archived: Boolean = false,
) : UiState
