/*
 * Holds the calendar tab's state as an immutable data class. The companion copy lets the numbered
 * reducers replace a chosen subset of fields in one call, with a bit mask saying which fields to
 * keep.
 */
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
) : UiState {
    companion object {
        /** The copy the numbered reducers call (app.launcher.StateUpdater 16-24): a set bit i of mask keeps field i. */
        fun copy(
            s: CalendarUiState, mode: CalendarMode?, month: LocalDate?, selected: LocalDate?, calories: String?,
            duration: String?, sessionCount: String?, markedDates: List<LocalDate>?, dayNoteText: String?,
            isLoading: Boolean, showDialog: Boolean, plan: WorkoutType?, archived: Boolean, pdfFilters: Any?, mask: Int,
        ): CalendarUiState {
            // Bit i set means field i is kept from s. For example, mask 6 (bits 1 and 2) keeps
            // month and selected and takes every other passed field from the arguments.
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            // Bits 6, 12 and 15 are never read: isFiltered, notes and workouts always carry over
            // from s. Where a bit is clear, a null argument for mode, month, calories, duration,
            // sessionCount, markedDates or dayNoteText throws NullPointerException. For selected,
            // plan and pdfFilters, the null is stored.
            return s.copy(
                mode = if (keep(0)) s.mode else mode!!, month = if (keep(1)) s.month else month!!,
                selected = if (keep(2)) s.selected else selected, calories = if (keep(3)) s.calories else calories!!,
                duration = if (keep(4)) s.duration else duration!!, sessionCount = if (keep(5)) s.sessionCount else sessionCount!!,
                markedDates = if (keep(7)) s.markedDates else markedDates!!, dayNoteText = if (keep(8)) s.dayNoteText else dayNoteText!!,
                isLoading = if (keep(9)) s.isLoading else isLoading, showDialog = if (keep(10)) s.showDialog else showDialog,
                plan = if (keep(11)) s.plan else plan, archived = if (keep(13)) s.archived else archived,
                pdfFilters = if (keep(14)) s.pdfFilters else pdfFilters,
            )
        }
    }
}
