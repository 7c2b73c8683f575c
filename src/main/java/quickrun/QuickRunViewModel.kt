package quickrun

import android.content.Context
import androidx.compose.runtime.mutableStateOf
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

/** The indoor (quick) run: a clock, a distance typed in km or stepped with -/+, and the finish into the summary. */
class QuickRunViewModel(
    context: Context,
    private val holder: WorkoutSummaryDataHolder,
) : BaseViewModel<QuickRunState, UiEvent>() {
    private var arguments: WorkoutArguments? = null
    private var clock: Job? = null

    /** The distance field's text (km); the -/+ steps write it too. */
    val distanceText = mutableStateOf("")

    override fun createInitialState() = QuickRunState()

    override fun onEvent(event: UiEvent) {}

    fun start(arguments: WorkoutArguments) {
        if (this.arguments != null) return
        this.arguments = arguments
        clock = viewModelScope.launch {
            while (true) {
                delay(1000)
                if (uiState.value.isRunning) setState { copy(elapsedSeconds = elapsedSeconds + 1, calories = caloriesFor(elapsedSeconds + 1)) }
            }
        }
    }

    /** A text that is no number leaves the distance as it was. */
    fun onDistanceChange(text: String) {
        text.toFloatOrNull()?.let { km -> setState { copy(distanceMeters = km * 1000f) } }
    }

    fun increaseDistance() = stepDistance(100f)

    fun decreaseDistance() = stepDistance(-100f)

    private fun stepDistance(meters: Float) {
        setState { copy(distanceMeters = (distanceMeters + meters).coerceAtLeast(0f)) }
        distanceText.value = String.format(java.util.Locale.US, "%.1f", uiState.value.distanceMeters / 1000f)
    }

    fun pause() = setState { copy(isRunning = false) }

    fun resume() = setState { copy(isRunning = true) }

    /** Stores the summary, then asks the screen to open it. */
    fun finish() {
        clock?.cancel()
        val args = arguments ?: return
        val state = uiState.value
        holder.summary = WorkoutSummary(args.workoutType, args.workoutSubtype, args.startTime, Instant.now(),
            state.elapsedSeconds, state.distanceMeters, state.calories, emptyList(), "", emptyList(), false, false)
        sendEffect { Unit }
    }
}
