package reducers

import app.dalravio.DalraVioState
import app.dalravio.ExerciseProgress
import domain.model.Exercise
import domain.model.WorkoutArguments

/** The gym's flag reducers (app.launcher.StateUpdater kinds 25-29), typed for its state. */
fun StateFlagReducer(kind: Int): (DalraVioState) -> DalraVioState = { app.launcher.StateUpdater(kind)(it) as DalraVioState }

/** Kind 5: the workout starts with its arguments and exercises; other kinds: a set is done and its exercise's rest begins. */
class StateUpdater(val kind: Int, val first: Any?, val second: Any?) : (DalraVioState) -> DalraVioState {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: DalraVioState) = when (kind) {
        5 -> state.copy(workoutArguments = first as WorkoutArguments, exercises = second as List<ExerciseProgress>, currentExerciseIndex = 0)
        else -> state.copy(exercises = first as List<ExerciseProgress>, isResting = true, restTimeRemaining = (second as Exercise).restDurationInSec)
    }
}
