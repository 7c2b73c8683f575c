package progress

import app.dalravio.DalraVioState
import app.dalravio.ExerciseProgress

/** A completed exercise: the new list, and the next exercise becomes current. */
class ExerciseCompletion(val exercises: List<ExerciseProgress>, val nextIndex: Int, val previous: DalraVioState) : (DalraVioState) -> DalraVioState {
    override fun invoke(state: DalraVioState) = state.copy(exercises = exercises, currentExerciseIndex = nextIndex)
}
