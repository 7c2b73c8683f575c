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
) : UiState
