/*
 * Lays out one full-width stats row with the label at the start and the value at the end.
 */
package app.ui.workout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** One "label  value" row of the stats card. */
@Composable
internal fun LabeledValue(label: String, value: String) {
    // SpaceBetween puts all the free width between the two texts.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label)
        Text(value)
    }
}
