/*
 * Reducer used after a failed month load; kinds 0 and 1 change only the month, any other kind
 * selects date and clears its marked dates and note.
 */
package app.calendar

import java.time.LocalDate

class MonthLoadFailedUpdater(
    private val date: LocalDate,
    private val kind: Int,
) : (Any) -> Any {
    override fun invoke(state: Any): Any = when (kind) {
        0 -> (state as CalendarUiState).copy(month = date)
        1 -> (state as CalendarUiState).copy(month = date)
        else -> (state as CalendarUiState).copy(
            selected = date,
            markedDates = emptyList(),
            dayNoteText = "",
        )
    }
}
