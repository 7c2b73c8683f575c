package app.dalravio

import androidx.compose.runtime.State

/** Gym clicks to the view model: 1 edit the current exercise, 2 skip the rest (ends it), 4 finish. */
class ViewModelAction(val viewModel: DalraVioViewModel, val kind: Int) : () -> Unit {
    override fun invoke() = viewModel.emit(
        when (kind) {
            1 -> EditExercise(viewModel.uiState.value.currentExerciseIndex)
            2 -> CancelWorkout
            else -> FinishWorkout
        }
    )
}

/** Gym clicks that read the state: 0 completes a set, 1 pauses or resumes. */
class StateAction(val kind: Int, val state: State<DalraVioState>, val viewModel: DalraVioViewModel) : () -> Unit {
    override fun invoke() = viewModel.emit(if (kind == 0) NextExercise else if (state.value.isPaused) ContinueRest else StopRest)
}
