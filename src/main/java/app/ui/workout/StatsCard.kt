/*
 * Lays out workout statistics as a vertical list of labelled values inside 16dp padding: duration
 * first, then distance and pace only when their flags are set, then calories last. All values
 * arrive as preformatted strings and are shown unchanged.
 */
package app.ui.workout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun StatsCard(
    duration: String,
    showDistance: Boolean,
    distance: String,
    showPace: Boolean,
    pace: String,
    calories: String,
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LabeledValue(label = "Duration", value = duration)
        // Each optional row brings its own 8dp spacer, so hiding it leaves no extra gap; with both
        // flags off only Duration and Calories show, one 8dp space apart.
        if (showDistance) {
            Spacer(Modifier.height(8.dp))
            LabeledValue(label = "Distance", value = distance)
        }
        if (showPace) {
            Spacer(Modifier.height(8.dp))
            LabeledValue(label = "Pace", value = pace)
        }
        // Calories always shows, so this spacer is unconditional.
        Spacer(Modifier.height(8.dp))
        LabeledValue(label = "Calories", value = calories)
    }
}
