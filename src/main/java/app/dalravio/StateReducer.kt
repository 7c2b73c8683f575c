/*
 * Maps each kind number to one fixed change on a screen state: pausing or resuming, showing or
 * hiding dialogs and bottom sheets, or clearing rest fields. Each branch casts its argument to the
 * type that kind expects and builds a new copy rather than changing the object it was given.
 */
package app.dalravio

import cardio.CardioState
import domain.model.WorkoutArguments
import outdoor.OutdoorWorkoutState
import settings.SettingsToggle
import timed.TimedWorkoutState
import tracking.TrackingDialogState
import tracking.TrackingState

// State reducers for several screens, selected by kind.
class StateReducer(val kind: Int) : (Any) -> Any {
    /**
     * Any kind not listed, negative ones included, reaches the else branch and is cast to
     * OutdoorWorkoutState; an argument of the wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any): Any =
        when (kind) {
            // isResting and restTimeRemaining are cleared together, so no leftover remaining time
            // stays behind once the rest ends.
            0 -> (p1 as DalraVioState).copy(isResting = false, restTimeRemaining = 0)
            1 -> {
                p1 as WorkoutArguments
                Unit
            }
            // Kinds 2 to 6 act on TrackingState; 4 and 5 give the same result, as do 3 and 6.
            2 -> (p1 as TrackingState).copy(isPaused = true)
            3 -> (p1 as TrackingState).copy(isPaused = false)
            4 -> {
                val state = p1 as TrackingState
                state.copy(sheet = state.sheet.copy(isVisible = false))
            }
            5 -> {
                val state = p1 as TrackingState
                state.copy(sheet = state.sheet.copy(isVisible = false))
            }
            6 -> (p1 as TrackingState).copy(isPaused = false)
            // Kinds 7 and 8 hide the tracking dialog in the same way.
            7 -> (p1 as TrackingDialogState).copy(isVisible = false)
            8 -> (p1 as TrackingDialogState).copy(isVisible = false)
            9 -> (p1 as CardioState).copy(isPaused = false)
            10 -> (p1 as CardioState).copy(isPaused = true)
            11 -> (p1 as TimedWorkoutState).copy(isPaused = false)
            12 -> (p1 as TimedWorkoutState).copy(isPaused = true)
            // Unchecks the toggle and re-enables it in one step.
            13 -> (p1 as SettingsToggle).copy(isChecked = false, isEnabled = true)
            // Kinds 14 to 28 and the else branch all act on OutdoorWorkoutState.
            14 -> (p1 as OutdoorWorkoutState).copy(showExitDialog = false)
            15 -> (p1 as OutdoorWorkoutState).copy(showExitDialog = false)
            // Sheet changes copy the nested sheet and place it in a new outer copy, so sheet
            // fields not named keep their values.
            16 -> {
                val state = p1 as OutdoorWorkoutState
                state.copy(
                    showExitDialog = false,
                    sheet = state.sheet.copy(isExpanded = false, isVisible = true),
                )
            }
            17 -> (p1 as OutdoorWorkoutState).copy(showStopDialog = false, isStopping = false)
            18 -> (p1 as OutdoorWorkoutState).copy(showStopDialog = false)
            19 -> (p1 as OutdoorWorkoutState).copy(showStopDialog = false, isStopping = false)
            20 -> {
                val state = p1 as OutdoorWorkoutState
                state.copy(sheet = state.sheet.copy(isVisible = false))
            }
            // Opening the stop dialog here also sets isStopping; kinds 17, 19 and 28 clear both
            // fields together.
            21 -> (p1 as OutdoorWorkoutState).copy(showStopDialog = true, isStopping = true)
            22 -> {
                val state = p1 as OutdoorWorkoutState
                state.copy(showExitDialog = false, sheet = state.sheet.copy(isVisible = false))
            }
            23 -> {
                val state = p1 as OutdoorWorkoutState
                state.copy(sheet = state.sheet.copy(isExpanded = false, isVisible = true))
            }
            24 -> (p1 as OutdoorWorkoutState).copy(showStopDialog = true)
            25 -> (p1 as OutdoorWorkoutState).copy(showExitDialog = true)
            26 -> {
                val state = p1 as OutdoorWorkoutState
                state.copy(sheet = state.sheet.copy(isExpanded = true, isVisible = true))
            }
            27 -> {
                val state = p1 as OutdoorWorkoutState
                state.copy(sheet = state.sheet.copy(isExpanded = false, isVisible = true))
            }
            28 -> (p1 as OutdoorWorkoutState).copy(showStopDialog = false, isStopping = false)
            else -> {
                // Unlike kind 26, the default expands the sheet without touching isVisible, and it
                // also clears isStopping.
                val state = p1 as OutdoorWorkoutState
                state.copy(isStopping = false, sheet = state.sheet.copy(isExpanded = true))
            }
        }
}
