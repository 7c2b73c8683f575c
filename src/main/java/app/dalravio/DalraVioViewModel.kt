/*
 * Drives a set-based workout screen. UI events arrive through onEvent and become state changes by
 * passing reducer objects to setState. Two coroutine jobs run alongside: an elapsed-time ticker
 * and a rest countdown. Each exercise carries a set counter and a completed flag, and NextExercise
 * advances that counter, starts a rest between sets and marks the exercise done on its last set.
 * When every exercise is done, or on FinishWorkout, publishSummary stops both jobs, stores a
 * summary in the shared WorkoutSummaryDataHolder and sends a navigation effect.
 */
package app.dalravio

import actions.ActionEvent
import android.content.Context
import androidx.lifecycle.viewModelScope
import countdown.RestCountdown
import app.dispatch.NavigationEffect
import fields.TextFieldSetter
import java.time.Instant
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import reducers.StateUpdater
import domain.model.Exercise
import domain.model.DalraVioSummary
import app.data.dao.DayNoteLambda
import reducers.StateFlagReducer
import holder.WorkoutSummaryDataHolder
import timer.ElapsedTimer
import app.workout.ui.BaseViewModel

class DalraVioViewModel(
    context: Context,
    val workoutSummaryDataHolder: WorkoutSummaryDataHolder,
) : BaseViewModel<DalraVioState, EditorAction>() {
    /**
     * Kept so that InitializeWorkout, publishSummary and onDispose can cancel the running
     * ElapsedTimer before another is launched or the screen goes away.
     */
    var loadJob: Job? = null
    /**
     * Every launch into restJob in this class cancels the previous job first, so at most one
     * RestCountdown from this view model is active.
     */
    var restJob: Job? = null
    private val state get() = uiState

    override fun onDispose() {
        loadJob?.cancel()
        restJob?.cancel()
    }

    /**
     * Arguments are positional, so their order must follow DalraVioState's constructor.
     */
    override fun createInitialState(): DalraVioState =
        DalraVioState(null, 0, 0, false, emptyList(), 0, false, 0, false, null, "", "", "", "", 30)

    override fun onEvent(event: EditorAction) {
        when (event) {
            is InitializeWorkout -> {
                val args = event.workoutArguments
                // Parse arguments to show exercises
                val progresses =
                    args.exercises.filterNotNull().map { ExerciseProgress(null, it, 0, false) }

                // Null entries in args.exercises are dropped, and every remaining exercise starts
                // at set 0, not completed.
                setState(StateUpdater(5, args, progresses))
                loadJob?.cancel()
                // Cancelling any earlier timer first means a repeated InitializeWorkout does not
                // leave two ElapsedTimer jobs running.
                loadJob = viewModelScope.launch(block = ElapsedTimer(this, null, 1))
            }

            is StopRest -> {
                setState(StateFlagReducer(27))
                restJob?.cancel()
            }

            is ContinueRest -> {
                setState(StateFlagReducer(26))
                // The countdown resumes from restTimeRemaining only when a rest is in progress;
                // otherwise the event applies just the flag reducer.
                if (state.value.isResting) {
                    val remaining = state.value.restTimeRemaining
                    restJob?.cancel()
                    restJob = viewModelScope.launch(block = RestCountdown(remaining, this, null))
                }
            }

            is NextExercise -> {
                val current = state.value
                val idx = current.currentExerciseIndex
                // An index past the end of the list makes the event do nothing.
                val ex = current.exercises.getOrNull(idx)?.copy(id = idx + 1) ?: return Unit

                // A missing set count is treated as one set, so the first NextExercise completes
                // that exercise.
                val sets = ex.exercise.sets ?: 1
                val nextSet = ex.currentSet + 1
                // Example: with sets = 3 and currentSet = 2, nextSet is 3, so the exercise is
                // stored as completed with currentSet 3 and DayNoteLambda gets idx + 1; with
                // currentSet = 1, nextSet is 2, so the counter moves to 2 and a rest starts
                // instead.
                if (nextSet >= sets) {
                    val newExercises = current.exercises.toMutableList()
                    newExercises[idx] = ex.copy(currentSet = sets, isCompleted = true)
                    @Suppress("UNCHECKED_CAST")
                    setState(DayNoteLambda(ArrayList(newExercises), idx + 1, current) as DalraVioState.() -> DalraVioState)

                    // The check runs on the list just built rather than on state.value, so the
                    // summary is published on the same event that completes the last exercise.
                    if (newExercises.all { it.isCompleted }) {
                        publishSummary()
                    }
                } else {
                    val newExercises = current.exercises.toMutableList()
                    newExercises[idx] = ex.copy(currentSet = nextSet)
                    setState(StateUpdater(6, newExercises, ex.exercise))

                    // Every set except the last is followed by a rest lasting this exercise's
                    // restDurationInSec.
                    val restSeconds = ex.exercise.restDurationInSec
                    restJob?.cancel()
                    restJob = viewModelScope.launch(block = RestCountdown(restSeconds, this, null))
                }
            }

            is CancelWorkout -> {
                restJob?.cancel()
                setState(StateFlagReducer(28))
            }

            is FinishWorkout -> {
                publishSummary()
            }

            is EditExercise -> {
                val progress = state.value.exercises.getOrNull(event.index)
                // getOrNull means an out-of-range index is ignored.
                progress?.exercise?.let { setState(EditExerciseUpdater(event.index, it)) }
            }

            is AddExercise -> {
                setState(StateFlagReducer(29))
            }

            is DismissEditExerciseDialog -> {
                setState(StateFlagReducer(25))
            }

            is UpdateEditingTitle -> {
                setState(TextFieldSetter(event.value, 4))
            }

            is UpdateEditingSets -> {
                setState(TextFieldSetter(event.value, 3))
            }

            is UpdateEditingReps -> {
                setState(TextFieldSetter(event.value, 1))
            }

            is UpdateEditingWeight -> {
                setState(TextFieldSetter(event.value, 2))
            }

            is UpdateEditingRestDuration -> {
                setState(IntFieldSetter(event.value, 0))
            }

            is SaveExerciseAction -> {
                // A blank title drops the save without any state change.
                if (event.title.isNotBlank()) {
                    val ex =
                        Exercise(
                            title = event.title,
                            sets = event.sets,
                            reps = event.reps,
                            weight = event.weight,
                            restDurationInSec = event.restDurationInSec,
                        )
                    val current = state.value
                    val editIdx = current.editingExerciseIndex
                    // A non-null editingExerciseIndex replaces only the exercise of that entry and
                    // keeps its set counter and completed flag; it must be a valid index, or the
                    // list access throws.
                    if (editIdx != null) {
                        val updated = current.exercises.toMutableList()
                        updated[editIdx] = updated[editIdx].copy(exercise = ex)
                        setState(ExerciseListUpdate(0, updated))
                    } else {
                        // Otherwise the exercise is passed on as new progress starting at set 0,
                        // not completed.
                        setState(ActionEvent(8, ExerciseProgress(null, ex, 0, false)))
                    }
                }
            }
        }
    }

    /**
     * Called from NextExercise once all exercises are completed and from FinishWorkout. Both jobs
     * are stopped before the early return, so a missing workoutArguments still halts the timers
     * but publishes nothing.
     */
    fun publishSummary() {
        loadJob?.cancel()
        restJob?.cancel()
        val current = state.value
        val arguments = current.workoutArguments ?: return

        val endTime = Instant.now()
        // Only completed exercises go into the summary; partly done ones are left out.
        val completedExercises = current.exercises.filter { it.isCompleted }.map { it.exercise }

        // Duration and calories are taken from state, not computed from startTime and endTime.
        val summary =
            DalraVioSummary(
                workoutType = arguments.workoutType,
                workoutSubtype = arguments.workoutSubtype,
                startTime = arguments.startTime,
                endTime = endTime,
                durationInSeconds = current.elapsedTimeSeconds,
                calories = current.calories,
                exercises = completedExercises,
                notes = "",
                photos = emptyList(),
            )

        // The holder is filled and consumed is reset to false before the effect is sent, so
        // anything reading the holder after the navigation sees this summary as unconsumed.
        workoutSummaryDataHolder.details = summary
        workoutSummaryDataHolder.summary = null
        workoutSummaryDataHolder.payload = null
        workoutSummaryDataHolder.consumed = false
        sendEffect { NavigationEffect(14) }
    }
}
