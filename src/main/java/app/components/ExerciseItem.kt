package app.components

import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.dalravio.ExerciseProgress
import app.dalravio.TrackerScreenLambda

/** The app's filled button under the gym screen's name. */
@Composable
fun ActionButton(text: String, onClick: () -> Unit, modifier: Modifier) = components.PrimaryButton(text, onClick, modifier)

/** The current gym exercise: a card around TrackerScreenLambda kind 0 (progress, complete set, edit). */
@Composable
fun ExerciseItem(exercise: ExerciseProgress, onEdit: () -> Unit, onStartStopSet: () -> Unit) =
    Card { TrackerScreenLambda(exercise, onStartStopSet, onEdit, 0).invoke(null) }
