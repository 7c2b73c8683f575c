package app.calendar

import domain.model.WorkoutType
import java.time.LocalDate

// Wraps a callback value in the event selected by variant and hands it to the view model.
class WorkoutEventForwarder(
    val handler: CalendarViewModel, val variant: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // The variant fixes the expected value type, and a value of another type throws
        // ClassCastException at the cast.
        when (variant) {
            0 -> {
                val d: WorkoutType = value as WorkoutType
                handler.emit(SelectWorkoutType(d))
            }
            1 -> {
                val d: String = value as String
                handler.emit(UpdateDayNote(d))
            }
            2 -> {
                val d: LocalDate = value as LocalDate
                handler.emit(SelectDate(d))
            }
            else -> {
                val d: Long = value as Long
                handler.emit(OpenWorkout(d))
            }
        }
    }
}
