package app.launcher

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.calendar.CalendarUiState
import app.dalravio.DalraVioState
import domain.model.DistanceUnit
import kotlinx.serialization.json.JsonBuilder

// kind selects the action: navigation builders, Json setup, no-op callbacks and state copies.
class StateUpdater(private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (kind) {
        // Navigating to "main" pops back to, but not including, the existing "main" entry, as set
        // by kind 1.
        0 -> {
            (value as NavOptionsBuilder).popUpTo("main", StateUpdater(1) as PopUpToBuilder.() -> Unit)
            Unit
        }
        1 -> {
            (value as PopUpToBuilder).inclusive = false
            Unit
        }
        // Unknown keys are ignored, so extra fields in the input do not fail decoding.
        2 -> {
            (value as JsonBuilder).ignoreUnknownKeys = true
            Unit
        }
        // Kinds 3 to 15 only cast the value. A null or a value of another type throws instead of
        // returning Unit.
        3 -> {
            value as Boolean
            Unit
        }
        4 -> {
            value as String
            Unit
        }
        5 -> {
            value as String
            Unit
        }
        6 -> {
            value as String
            Unit
        }
        7 -> {
            value as String
            Unit
        }
        8 -> {
            value as Int
            Unit
        }
        9 -> {
            value as Int
            Unit
        }
        10 -> {
            value as Boolean
            Unit
        }
        11 -> {
            value as DistanceUnit
            Unit
        }
        12 -> {
            value as String
            Unit
        }
        13 -> {
            value as String
            Unit
        }
        14 -> {
            value as String
            Unit
        }
        15 -> {
            value as Long
            Unit
        }
        // Kinds 16 to 24 are the calendar's: each sets one of three flags.
        16 -> (value as CalendarUiState).copy(isLoading = false)
        17 -> (value as CalendarUiState).copy(isLoading = true)
        18 -> (value as CalendarUiState).copy(archived = true)
        19 -> (value as CalendarUiState).copy(isLoading = false)
        20 -> (value as CalendarUiState).copy(showDialog = true)
        21 -> (value as CalendarUiState).copy(showDialog = false)
        22 -> (value as CalendarUiState).copy(showDialog = false)
        23 -> (value as CalendarUiState).copy(showDialog = false)
        24 -> (value as CalendarUiState).copy(showDialog = false)
        // Kinds 25 on are the gym's. Kind 25 and the fallback both reset the exercise editor to empty
        // strings and 30; they differ only in whether the dialog shows.
        25 -> (value as DalraVioState).copy(
            showExerciseDialog = false, editingExerciseIndex = null, editingExerciseTitle = "", editingExerciseSets = "", editingExerciseReps = "", editingExerciseWeight = "", editingExerciseRestDuration = 30
        )
        // Kinds 26 and 27 clear and set the pause, kind 28 ends the rest.
        26 -> (value as DalraVioState).copy(isPaused = false)
        27 -> (value as DalraVioState).copy(isPaused = true)
        28 -> (value as DalraVioState).copy(isResting = false, restTimeRemaining = 0)
        else -> (value as DalraVioState).copy(
            showExerciseDialog = true, editingExerciseIndex = null, editingExerciseTitle = "", editingExerciseSets = "", editingExerciseReps = "", editingExerciseWeight = "", editingExerciseRestDuration = 30
        )
    }
}
