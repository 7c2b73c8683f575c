/*
 * Declares each event the gym screen can send to DalraVioViewModel, whose onEvent handles every
 * one of them. It also declares two adapters that wrap shared reducers as functions of
 * DalraVioState, which setState can apply.
 */
package app.dalravio

import app.workout.ui.UiEvent
import domain.model.Exercise
import domain.model.WorkoutArguments

/** What the gym screen sends to its view model. */
sealed class EditorAction : UiEvent

data class InitializeWorkout(val workoutArguments: WorkoutArguments) : EditorAction()
object StopRest : EditorAction()
object ContinueRest : EditorAction()
object NextExercise : EditorAction()
object CancelWorkout : EditorAction()
object FinishWorkout : EditorAction()
/**
 * The view model reads this index with getOrNull, so an index outside the exercise list opens no
 * editor.
 */
data class EditExercise(val index: Int) : EditorAction()
object AddExercise : EditorAction()
object DismissEditExerciseDialog : EditorAction()
data class UpdateEditingTitle(val value: String) : EditorAction()
data class UpdateEditingSets(val value: String) : EditorAction()
data class UpdateEditingReps(val value: String) : EditorAction()
data class UpdateEditingWeight(val value: String) : EditorAction()
/**
 * Unlike the other editing fields, this one carries an Int, so it goes through IntFieldSetter
 * rather than TextFieldSetter.
 */
data class UpdateEditingRestDuration(val value: Int) : EditorAction()
/**
 * Only restDurationInSec is required. The view model puts all five values into a new Exercise and
 * drops the action when title is blank.
 */
data class SaveExerciseAction(val title: String, val sets: Int?, val reps: Int?, val weight: Double?, val restDurationInSec: Int) : EditorAction()

// The shared reducers under the names the view model uses, typed for its state.
internal fun IntFieldSetter(value: Int, kind: Int): (DalraVioState) -> DalraVioState = { WorkoutStateUpdater(value, kind)(it) as DalraVioState }
/**
 * The list is copied into a new ArrayList before the reducer gets it, so later changes to the
 * caller's list do not reach it.
 */
internal fun ExerciseListUpdate(kind: Int, list: List<ExerciseProgress>): (DalraVioState) -> DalraVioState =
    { ExercisesUpdater(kind, ArrayList(list))(it) as DalraVioState }
