package app.dispatch

import app.dashboard.HomeAction
import app.dashboard.NavigateToWorkout
import app.dashboard.StartWorkout
import app.workout.edit.WorkoutNavigationEffect
import app.workout.ui.BaseViewModel

class DecodeTask(
    private val kind: Int,
    private val input: Any?,
): () -> Any? {
    /**
     * The input is cast per kind. A wrong type throws ClassCastException.
     */
    override fun invoke(): Any? = when (kind) {
        4 -> (input as BaseViewModel<*, *>).createInitialState()
        6 -> {
        // Throws ClassCastException for any HomeAction that is not StartWorkout.
        val x =  ((input as HomeAction) as StartWorkout).workoutArguments
        NavigateToWorkout(x)
    }
        else -> input as WorkoutNavigationEffect?
    }
}
