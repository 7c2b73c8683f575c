package actions

import app.dalravio.DalraVioState
import app.dalravio.ExerciseProgress

/** Kind 8: a new exercise joins the end of the gym list and the dialog closes. */
class ActionEvent(val kind: Int, val progress: ExerciseProgress) : (DalraVioState) -> DalraVioState {
    override fun invoke(state: DalraVioState) =
        state.copy(exercises = state.exercises + progress, showExerciseDialog = false, editingExerciseIndex = null)
}
