/*
 * Shows a running GPS workout's elapsed time, distance, pace, calories and lap count from
 * ActiveWorkoutState. Pause or resume, lap and stop only call the caller's callbacks, and the next
 * state that comes in redraws the figures.
 */
package controls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.workout.tracking.ActiveWorkoutState
import app.workout.tracking.LapButtonContent
import java.util.Locale

/** The GPS tracker's figures with pause/resume, lap and stop (the workout starts with its screen, so onStart has no button). */
@Composable
fun StopwatchScreen(
    state: ActiveWorkoutState,
    onStart: () -> Unit,
    onPause: () -> Unit,
    onResume: () -> Unit,
    onLap: () -> Unit,
    onStop: () -> Unit,
    modifier: Modifier,
) {
    val seconds = state.elapsedTimeSeconds
    val km = state.distanceMeters / 1000f
    // Pace is seconds per km, so 1500 s over 5000 m gives 300, shown as "5:00 / km". With no
    // distance yet it is 0, which avoids dividing by zero.
    val pace = if (km > 0f) (seconds / km).toInt() else 0
    Column(modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Splits the seconds into hours, minutes and seconds, so 3725 s shows as "01:02:05".
        // Locale.US keeps the digits and the decimal point the same on every device.
        Text(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60), style = MaterialTheme.typography.headlineLarge)
        Text(String.format(Locale.US, "%.2f km", km))
        Text(String.format(Locale.US, "%d:%02d / km", pace / 60, pace % 60))
        Text("${state.calories} kcal")
        Text("Laps: ${state.lapCount}")
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Resume shows only while paused and Pause only while running, so just one of the two
            // is on screen at a time.
            if (state.isPaused) Button(onClick = onResume) { Text("Resume") } else OutlinedButton(onClick = onPause) { Text("Pause") }
            // Laps can't be taken while the workout is paused.
            OutlinedButton(onClick = onLap, enabled = !state.isPaused, content = LapButtonContent)
            Button(onClick = onStop) { Text("Stop") }
        }
    }
}
