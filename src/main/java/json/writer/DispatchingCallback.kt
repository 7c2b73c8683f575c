/*
 * Packs eleven different UI actions into one no-argument function object, so a kind number and two
 * untyped slots can stand in for many separate lambdas. invoke reads kind and casts owner and
 * argument to the types that branch needs. A branch then does one of three things: it forwards
 * argument to a callback, it builds a snapshot or draft from the current state, or it emits an
 * event to a view model. Nothing is cached between calls, so each invoke reads state values as
 * they are at that moment.
 */
package json.writer

import app.calendar.WorkoutItem
import app.dashboard.DashboardViewModel
import app.dashboard.HomeState
import app.exercise.editor.ParameterPanelSnapshot
import app.exercise.editor.ParameterPanelState
import app.exercise.editor.availableTargets
import app.dalravio.DalraVioState
import app.dalravio.SaveExerciseAction
import app.dalravio.DalraVioViewModel
import app.routes.RouteListViewModel
import app.routes.SelectTabEvent
import domain.model.DistanceUnit
import domain.model.Exercise
import listing.ListEntry
import listing.ListPresenter
import mode.ModeOff
import mode.ModeOn
import mode.ModeValue
import mode.ModeViewModel
import picker.PickerOption
import settings.SettingsToggle
import settings.SettingsViewModel
import settings.ToggleOff
import settings.ToggleOn
import androidx.compose.runtime.State
import java.time.LocalDate

/**
 * The kind selects the action, and owner and argument are cast to the types that kind expects. A
 * mismatch throws ClassCastException. Every kind outside 1 to 10 runs the last branch.
 */
internal class DispatchingCallback(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val argument: Any?
) : () -> Any? {

    /**
     * Every kind returns Unit.
     */
    override fun invoke(): Any? = when (kind) {
        // Kinds 1, 3 and 5 pass argument unchanged to the owner function.
        1 -> {
            (owner as (DistanceUnit) -> Unit)(argument as DistanceUnit)
            Unit
        }
        2 -> {
            val panelState = owner as ParameterPanelState
            val onSnapshot = argument as (ParameterPanelSnapshot) -> Unit
            // The target value depends on the selected target's position. Ordinal 0 gives null, 1
            // gives the distance text, and 2 gives minutes and seconds joined by a colon. Any
            // other ordinal throws NoWhenBranchMatchedException.
            val targetValue = when (panelState.selectedTarget.ordinal) {
                0 -> null
                1 -> panelState.distanceValue
                // Each part is left-padded to two digits but never cut, so "5" and "7" become
                // "05:07", while "123" and "7" become "123:07".
                2 -> "${panelState.timeMinutes.padStart(2, '0')}:${panelState.timeSeconds.padStart(2, '0')}"
                else -> throw NoWhenBranchMatchedException()
            }
            // The target counts as disabled only when GPS is off and the distance target is
            // selected.
            onSnapshot(
                ParameterPanelSnapshot(
                    isGpsEnabled = panelState.isGpsEnabled,
                    isAutoPauseEnabled = panelState.isAutoPauseEnabled,
                    selectedTarget = panelState.selectedTarget,
                    targetValue = targetValue,
                    isTargetDisabled = !panelState.isGpsEnabled && panelState.selectedTarget == DistanceUnit.DISTANCE,
                    availableTargets = panelState.availableTargets
                )
            )
            Unit
        }
        3 -> {
            (owner as (WorkoutItem) -> Unit)(argument as WorkoutItem)
            Unit
        }
        // The callback receives the option's value, not the PickerOption itself.
        4 -> {
            (owner as (Any?) -> Unit)((argument as PickerOption).value)
            Unit
        }
        5 -> {
            (owner as (LocalDate) -> Unit)(argument as LocalDate)
            Unit
        }
        6 -> {
            val viewModel = owner as DalraVioViewModel
            val state = argument as State<DalraVioState>
            // The numeric fields are parsed leniently, so text that does not parse, such as "3x"
            // for sets, becomes null. The title and rest duration are passed through unchanged.
            viewModel.emit(
                SaveExerciseAction(
                    state.value.editingExerciseTitle,
                    state.value.editingExerciseSets.toIntOrNull(),
                    state.value.editingExerciseReps.toIntOrNull(),
                    state.value.editingExerciseWeight.toDoubleOrNull(),
                    state.value.editingExerciseRestDuration
                )
            )
            Unit
        }
        7 -> {
            val viewModel = owner as DashboardViewModel
            val panelState = (argument as State<HomeState>).value.parameterPanelState
            val exerciseName = panelState.exerciseName
            val exerciseWeightInput = panelState.exerciseWeight
            val exerciseReps = panelState.exerciseReps
            val exerciseSets = panelState.exerciseSets

            // A draft is appended only when the name is not blank and at least one of sets, reps
            // or weight is filled in. For example, name "Squat", sets "", reps "10" and weight ""
            // add Exercise("Squat", null, 10, null, rest).
            if (exerciseName.isNotBlank()) {
                if (exerciseSets.isNotBlank() || exerciseReps.isNotBlank() || exerciseWeightInput.isNotBlank()) {
                    val draft = Exercise(
                        panelState.exerciseName,
                        exerciseSets.toIntOrNull(),
                        exerciseReps.toIntOrNull(),
                        exerciseWeightInput.toDoubleOrNull(),
                        panelState.exerciseRestDuration
                    )
                    // The list is extended through copy, leaving the other panel fields as they
                    // were.
                    viewModel.updateParameterPanelState { it.copy(exercises = it.exercises + draft) }
                }
            }
            Unit
        }
        8 -> {
            val viewModel = owner as SettingsViewModel
            val state = argument as State<SettingsToggle>
            // The event matches the toggle's current value: ToggleOn when enabled, ToggleOff
            // otherwise.
            if (state.value.isEnabled) {
                viewModel.emit(ToggleOn)
            } else {
                viewModel.emit(ToggleOff)
            }
            Unit
        }
        9 -> {
            (owner as ListPresenter).select((argument as ListEntry).key)
            Unit
        }
        10 -> {
            val viewModel = owner as RouteListViewModel
            val tab = argument as String
            SelectTabEvent(tab)
            // The tab is stored before refresh is called, so refresh runs with the new tab already
            // in place.
            viewModel.selectedTab.value = tab
            viewModel.refresh()
            Unit
        }
        else -> {
            val viewModel = owner as ModeViewModel
            val state = argument as State<ModeValue>

            // This branch follows the same pattern as kind 8, emitting ModeOn or ModeOff according
            // to the current isOn value.
            if (state.value.isOn) {
                viewModel.emit(ModeOn)
            } else {
                viewModel.emit(ModeOff)
            }
            Unit
        }
    }
}
