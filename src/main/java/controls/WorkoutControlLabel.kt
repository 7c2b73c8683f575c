/*
 * Gives the session's toggle label from the state on each recomposition: "Pause" while running,
 * "Resume" otherwise.
 */
package controls

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import session.WorkoutSessionState

@Composable
fun WorkoutControlLabel(state: State<WorkoutSessionState>) {
    Text(if (state.value.isRunning) "Pause" else "Resume")
}
