package app.calendar

import androidx.lifecycle.ViewModel

// Temporary stand-in while CalendarViewModel is outside the build or unwritten; deleted when it joins.
class CalendarViewModel(repository: app.data.repository.WorkoutRepository, notes: app.data.repository.DayNoteRepository) : ViewModel()
