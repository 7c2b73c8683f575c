/*
 * A composable callable that draws one of three layouts, chosen by kind, from an index and untyped
 * content; the scope argument is ignored. Kinds 0 and 1 both draw an exercise row with a title
 * line and a sets/reps/weight line, and differ only in how index becomes the visible number. Any
 * other kind reads content as a label and index as a drawable resource id, and draws an icon
 * followed by the label. The caller must pair kind with the matching content type, since each
 * branch casts without checking.
 */
package app.dalravio

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import domain.model.Exercise
import theme.ColorPalette

internal class ExerciseCardContent(
    private val index: Int,
    private val kind: Int,
    private val content: Any,
) : @Composable (Any) -> Unit {

    @Composable
    @Suppress("UNUSED_PARAMETER")
    override operator fun invoke(scope: Any) {
        // Only 0 and 1 expect an Exercise; every other value falls to the icon-and-label branch.
        when (kind) {
            0 -> {
                val exercise = content as Exercise
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) lets the column fill the row's remaining width, so long titles
                    // wrap instead of pushing past the edge.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = "EX$index — ${exercise.title}",
                            style = MaterialTheme.typography.titleMedium,
                            color = ColorPalette.textColor,
                            fontWeight = FontWeight.Bold,
                        )
                        Spacer(Modifier.height(4.dp))
                        // Missing values get display defaults: null sets shows 1, null reps 0,
                        // null weight 0. Weight is cut to a whole number, so 62.5 shows as "62
                        // kg".
                        Text(
                            "${exercise.sets ?: 1} Sets • ${exercise.reps ?: 0} Reps • ${exercise.weight?.toInt() ?: 0} kg",
                            style = MaterialTheme.typography.bodyMedium,
                            color = ColorPalette.textColor.copy(alpha = 0.7f),
                        )
                    }
                }
            }
            1 -> {
                val exercise = content as Exercise
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        // Adds one to index, so index 0 shows "EX1", while kind 0 would show "EX0"
                        // for the same index.
                        Text(
                            text = "EX${index + 1} — ${exercise.title}",
                            style = MaterialTheme.typography.titleMedium,
                            color = ColorPalette.textColor,
                            fontWeight = FontWeight.Bold,
                        )
                        Spacer(Modifier.height(4.dp))
                        Text(
                            "${exercise.sets ?: 1} Sets • ${exercise.reps ?: 0} Reps • ${exercise.weight?.toInt() ?: 0} kg",
                            style = MaterialTheme.typography.bodyMedium,
                            color = ColorPalette.textColor.copy(alpha = 0.7f),
                        )
                    }
                }
            }
            else -> {
                // Content must be a String here. index is no longer a position; it is passed to
                // painterResource as a resource id.
                val item = content as String
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // contentDescription is null, so accessibility services skip the icon and the
                    // text beside it carries the meaning.
                    Icon(
                        painter = painterResource(index),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(16.dp),
                        tint = ColorPalette.textColor,
                    )
                    Text(
                        text = item,
                        style = MaterialTheme.typography.bodyMedium,
                        color = ColorPalette.textColor,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}
