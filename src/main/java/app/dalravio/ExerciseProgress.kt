package app.dalravio

import domain.model.Exercise

/** One exercise of the running gym workout: its display number, how many sets are done, whether it is complete. */
data class ExerciseProgress(val id: Int?, val exercise: Exercise, val currentSet: Int, val isCompleted: Boolean)
