/*
 * Supplies composable slot lambdas for a workout screen: a stats row from CalendarUiState, a timer
 * card from DalraVioState, and pause button labels for two different state types. Each lambda
 * takes a State and reads its value inside the composition, so it redraws when that state changes.
 * The two labels differ only in which state supplies isPaused and in the padding around the text.
 */
package app.calendar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dalravio.DalraVioState
import app.helpers.WorkoutStats
import app.theme.ColorPalette
import app.workout.ModeValue

object WorkoutScreenContent {

    /**
     * Passes the three summary fields from the calendar state unchanged.
     */
    fun statsItem(state: State<CalendarUiState>): @Composable LazyItemScope.() -> Unit = {
        WorkoutStats(state.value.calories, state.value.duration, state.value.sessionCount)
    }

    fun timerItem(state: State<DalraVioState>): @Composable LazyItemScope.() -> Unit = {
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = ColorPalette.cardBackground)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The label is dimmed to 70 percent alpha of the secondary text colour.
                Text(
                    "Time",
                    color = ColorPalette.secondaryText.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(Modifier.height(4.dp))
                val d = state.value
                // Splits elapsed seconds into parts: 3725 gives 1 hour with 125 left over, so 2
                // minutes and 5 seconds.
                val hours = d.elapsedTimeSeconds / 3600
                val minutes = (d.elapsedTimeSeconds % 3600) / 60
                val seconds = d.elapsedTimeSeconds % 60
                // Hours appear only when nonzero: 3725 renders as 01:02:05 but 125 as 02:05;
                // String.format uses the default locale.
                val timeText = if (hours > 0) {
                    String.format("%02d:%02d:%02d", hours, minutes, seconds)
                } else {
                    String.format("%02d:%02d", minutes, seconds)
                }
                Text(
                    timeText,
                    color = ColorPalette.primaryText,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.displaySmall.copy(fontSize = 48.sp)
                )
            }
        }
    }

    /**
     * Resume shows while paused; otherwise Pause followed by two spaces and a pair of bars.
     */
    fun pauseButtonLabel(state: State<DalraVioState>): @Composable RowScope.() -> Unit = {
        val d = state.value
        val pauseText = if (d.isPaused) "Resume" else "Pause  ||"
        Text(
            pauseText,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyLarge
        )
    }

    /**
     * Same labels as pauseButtonLabel, but reads ModeValue and adds 8dp vertical padding around
     * the text.
     */
    fun modePauseButtonLabel(state: State<ModeValue>): @Composable RowScope.() -> Unit = {
        val d = state.value
        val buttonText = if (d.isPaused) "Resume" else "Pause  ||"
        Text(
            buttonText,
            modifier = Modifier.padding(vertical = 8.dp),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
