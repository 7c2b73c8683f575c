/*
 * Runs the Home tab. A coroutine started at construction combines the workout list, today's step
 * count and the latest badge, and recomputes today's figures whenever any of them emits. onEvent
 * only flips dialog and panel flags in state. Added steps are written to the steps repository
 * rather than to state, so the shown count changes only once the steps flow emits the new total.
 * Starting a workout sends a NavigateToWorkout effect, which the screen routes by workout type.
 */
package app.dashboard

import androidx.lifecycle.viewModelScope
import app.data.repository.BadgeRepository
import app.data.repository.StepsRepository
import app.data.repository.WorkoutRepository
import app.exercise.editor.ParameterPanelState
import app.workout.ui.BaseViewModel
import app.workout.ui.UiEvent
import domain.model.BadgeStatus
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

sealed interface HomeAction : UiEvent
object ShowGoalDialog : HomeAction
object ShowStepsDialog : HomeAction
/** Closes the workout editor sheet. */
object ResetWorkoutAction : HomeAction
/** Closes the goal dialog and keeps the goal. */
object SaveAction : HomeAction
/** The goal dialog's new daily goal. */
data class CountChanged(val count: Int) : HomeAction
object DismissStepsDialog : HomeAction
data class AddSteps(val steps: Int) : HomeAction

/** The Home tab: today's figures from the database, the steps and goal dialogs, the workout editor. */
class DashboardViewModel(
    private val workoutRepository: WorkoutRepository,
    private val stepsRepository: StepsRepository,
    private val badgeRepository: BadgeRepository,
) : BaseViewModel<HomeState, HomeAction>() {

    /**
     * Today's figures fill in on the first combined emission, which also sets isLoading to false.
     */
    override fun createInitialState() =
        HomeState(0, 0, 0, 0, 0, 0, null, false, true, ParameterPanelState(), null, null)

    init {
        viewModelScope.launch {
            // combine waits until each of the three flows has emitted once. After that it emits
            // again on any change, pairing the newest value of each.
            combine(
                workoutRepository.dao.getAllWorkoutsFlow(),
                stepsRepository.getTodaySteps(),
                badgeRepository.unlockedBadgeFlow,
            ) { workouts, steps, badge -> Triple(workouts, steps, badge) }.collect { (workouts, steps, badge) ->
                val today = workouts.filter {
                    // A workout with a null date never counts as today. Dates are converted in the
                    // device's time zone, so the same instant can fall on different days in
                    // different zones.
                    it.date?.toInstant()?.atZone(ZoneId.systemDefault())?.toLocalDate() == LocalDate.now()
                }
                // Active minutes are rounded down: 150 s and 100 s give 250 s, which is 4 minutes.
                // lastWorkout takes the first workout of the whole list, not only today's. A badge
                // that is not UNLOCKED gives null.
                setState {
                    copy(
                        todayWorkoutsCount = today.size,
                        todayActiveMinutes = today.sumOf { it.durationInSeconds } / 60,
                        todayCalories = today.sumOf { it.callories },
                        todaySteps = steps,
                        latestBadge = badge?.takeIf { it.status == BadgeStatus.UNLOCKED },
                        lastWorkout = workouts.firstOrNull(),
                        goal = goal.copy(steps = steps),
                        headerSubtitle = LocalDate.now().toString(),
                        isLoading = false,
                    )
                }
            }
        }
    }

    override fun onEvent(event: HomeAction) {
        when (event) {
            ShowGoalDialog -> setState { copy(showGoalDialog = true) }
            // Closes the dialog without changing the goal; only CountChanged sets a new target.
            SaveAction -> setState { copy(showGoalDialog = false) }
            is CountChanged -> setState { copy(goal = goal.copy(target = event.count), showGoalDialog = false) }
            ShowStepsDialog -> setState { copy(showEditStepsDialog = true) }
            DismissStepsDialog -> setState { copy(showEditStepsDialog = false) }
            is AddSteps -> {
                // The total is taken from the current state: 3000 shown plus 500 added saves 3500.
                // todaySteps itself stays unchanged until the steps flow emits.
                val total = uiState.value.todaySteps + event.steps
                setState { copy(showEditStepsDialog = false) }
                viewModelScope.launch { stepsRepository.saveTodaySteps(total) }
            }
            is ShowParameterPanel -> setState {
                copy(
                    selectedWorkoutType = event.workoutType,
                    selectedWorkoutSubtype = event.workoutSubtype,
                    parameterPanelState = parameterPanelState.copy(isVisible = true),
                )
            }
            // The selected workout type and subtype are kept, so reopening the panel starts from
            // them.
            ResetWorkoutAction -> setState { copy(parameterPanelState = parameterPanelState.copy(isVisible = false)) }
            is StartWorkout -> sendEffect { NavigateToWorkout(event.workoutArguments) }
        }
    }

    /** Applies a reducer of the editor's parameter panel. */
    fun updateParameterPanelState(reducer: (ParameterPanelState) -> Any?) {
        // The reducer's result must be a ParameterPanelState; anything else, null included, fails
        // the cast and throws.
        setState { copy(parameterPanelState = reducer(parameterPanelState) as ParameterPanelState) }
    }
}
