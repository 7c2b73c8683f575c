/*
 * Holds the workout screen's state: timer, calories, pause flag, the exercise list with the
 * current position, a rest countdown, and an exercise edit dialog whose sets, reps and weight are
 * kept as text. The companion copy builds a new state from an existing one and a full set of
 * candidate values, and a bitmask picks, field by field, whether the old value stays. isLoading is
 * never part of that choice and is always taken from the old state.
 */
package app.dalravio

import app.workout.ui.UiState
import domain.model.WorkoutArguments

/**
 * **DalraVioState** is the UI state for the Gym Workout screen.
 */
data class DalraVioState(
    val workoutArguments: WorkoutArguments?,
    val elapsedTimeSeconds: Int,
    val calories: Int,
    val isPaused: Boolean,
    val exercises: List<ExerciseProgress>,
    val currentExerciseIndex: Int,
    val isResting: Boolean,
    val restTimeRemaining: Int,
    val showExerciseDialog: Boolean,
    val editingExerciseIndex: Int?,
    val editingExerciseTitle: String,
    val editingExerciseSets: String,
    val editingExerciseReps: String,
    val editingExerciseWeight: String,
    val editingExerciseRestDuration: Int,
    val isLoading: Boolean = false,
) : UiState {
    companion object {
        /** The copy the numbered reducers call (app.launcher.StateUpdater): a set bit i of mask keeps field i as it was. */
        fun copy(
            s: DalraVioState, workoutArguments: WorkoutArguments?, elapsedTimeSeconds: Int, calories: Int, isPaused: Boolean,
            exercises: List<ExerciseProgress>?, currentExerciseIndex: Int, isResting: Boolean, restTimeRemaining: Int,
            showExerciseDialog: Boolean, editingExerciseIndex: Int?, editingExerciseTitle: String?, editingExerciseSets: String?,
            editingExerciseReps: String?, editingExerciseWeight: String?, editingExerciseRestDuration: Int, mask: Int,
        ): DalraVioState {
            // Bits follow constructor order from 0 to 14. For example, mask 6 (binary 110) keeps
            // elapsedTimeSeconds and calories from s and takes every other field from the
            // arguments.
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            // The nullable exercises and editing-text arguments are unwrapped with !! only when
            // their bit is clear. Passing null for one of them without setting its bit throws a
            // NullPointerException. editingExerciseIndex is nullable in the state, so a null value
            // passes through unchanged.
            return DalraVioState(
                if (keep(0)) s.workoutArguments else workoutArguments, if (keep(1)) s.elapsedTimeSeconds else elapsedTimeSeconds,
                if (keep(2)) s.calories else calories, if (keep(3)) s.isPaused else isPaused, if (keep(4)) s.exercises else exercises!!,
                if (keep(5)) s.currentExerciseIndex else currentExerciseIndex, if (keep(6)) s.isResting else isResting,
                if (keep(7)) s.restTimeRemaining else restTimeRemaining, if (keep(8)) s.showExerciseDialog else showExerciseDialog,
                if (keep(9)) s.editingExerciseIndex else editingExerciseIndex, if (keep(10)) s.editingExerciseTitle else editingExerciseTitle!!,
                if (keep(11)) s.editingExerciseSets else editingExerciseSets!!, if (keep(12)) s.editingExerciseReps else editingExerciseReps!!,
                if (keep(13)) s.editingExerciseWeight else editingExerciseWeight!!,
                if (keep(14)) s.editingExerciseRestDuration else editingExerciseRestDuration, s.isLoading,
            )
        }
    }
}
