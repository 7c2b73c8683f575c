/*
 * Shows ParameterPanelContent in a card inside a dialog. Each single-argument handler reaches the
 * panel through a lambda that passes its argument along unchanged.
 */
package components

import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import app.exercise.editor.ParameterPanelContent
import app.exercise.editor.ParameterPanelState
import domain.model.DistanceUnit
import domain.model.WorkoutSubtype
import domain.model.WorkoutType

/** The Home tab's workout editor: the parameter panel of the chosen workout in a dialog. */
@Composable
fun WorkoutEditorSheet(
    editor: ParameterPanelState, workoutType: WorkoutType, subtype: WorkoutSubtype, gpsEnabled: Boolean,
    onGpsToggle: (Boolean) -> Any?, onAutoPauseChange: (Boolean) -> Any?, onTargetSelect: (DistanceUnit) -> Any?,
    onSetsChange: (String) -> Any?, onNameChange: (String) -> Any?, onRepsChange: (String) -> Any?,
    onWeightChange: (String) -> Any?, onDistanceChange: (String) -> Any?, onMinutesChange: (String) -> Any?,
    onSecondsChange: (String) -> Any?, onRestTimerSelect: (Int) -> Any?, onAddExercise: () -> Unit,
    onExerciseRemove: (Int) -> Any?, onStart: (ParameterPanelState) -> Unit, onDismiss: () -> Unit,
) {
    // Tapping outside the dialog or pressing back calls onDismiss; onStart goes to the panel
    // unchanged.
    Dialog(onDismissRequest = onDismiss) {
        Card {
            // The arguments are positional, so their order must match ParameterPanelContent's
            // parameters. Swapping two String handlers, such as sets and reps, would still
            // compile.
            ParameterPanelContent(
                workoutType, editor, { onNameChange(it) }, onAddExercise, gpsEnabled, onStart, { onExerciseRemove(it) },
                { onSetsChange(it) }, { onRepsChange(it) }, { onWeightChange(it) }, { onRestTimerSelect(it) },
                { onGpsToggle(it) }, { onAutoPauseChange(it) }, { onTargetSelect(it) }, { onDistanceChange(it) },
                { onMinutesChange(it) }, { onSecondsChange(it) },
            )
        }
    }
}
