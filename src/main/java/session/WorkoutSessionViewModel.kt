package session

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.workout.tracking.caloriesFor
import app.workout.ui.BaseViewModel
import app.workout.ui.UiEvent
import domain.model.WorkoutArguments
import domain.model.WorkoutSummary
import holder.WorkoutSummaryDataHolder
import java.time.Instant
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The recovery session: a clock that ends at the arguments' target time, if any, and the finish into the summary. */
class WorkoutSessionViewModel(
    context: Context,
    private val holder: WorkoutSummaryDataHolder,
) : BaseViewModel<WorkoutSessionState, UiEvent>() {
    private var arguments: WorkoutArguments? = null
    private var clock: Job? = null

    override fun createInitialState() = WorkoutSessionState()

    override fun onEvent(event: UiEvent) {}

    fun start(arguments: WorkoutArguments) {
        if (this.arguments != null) return
        this.arguments = arguments
        clock = viewModelScope.launch {
            while (true) {
                delay(1000)
                if (uiState.value.isRunning) setState { copy(elapsedSeconds = elapsedSeconds + 1, calories = caloriesFor(elapsedSeconds + 1)) }
                if (uiState.value.elapsedSeconds == arguments.targetTimeSeconds) finish()
            }
        }
    }

    fun pause() = setState { copy(isRunning = false) }

    fun resume() = setState { copy(isRunning = true) }

    /** Stores the summary, then asks the screen to open it. */
    fun finish() {
        clock?.cancel()
        val args = arguments ?: return
        val state = uiState.value
        holder.summary = WorkoutSummary(args.workoutType, args.workoutSubtype, args.startTime, Instant.now(),
            state.elapsedSeconds, 0f, state.calories, emptyList(), "", emptyList(), false, false)
        sendEffect { Unit }
    }
}
