package controls

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.workout.tracking.ActiveWorkoutState

// Minimal form; owner: summary. The GPS tracker's controls: Pause/Resume and Stop.
@Composable
fun StopwatchScreen(
    state: ActiveWorkoutState, onStart: () -> Unit, onPause: () -> Unit, onResume: () -> Unit, onStop: () -> Unit, modifier: Modifier,
) = Row(modifier) {
    Button(if (state.isPaused) onResume else onPause) { Text(if (state.isPaused) "Resume" else "Pause") }
    Button(onStop) { Text("Stop") }
}
