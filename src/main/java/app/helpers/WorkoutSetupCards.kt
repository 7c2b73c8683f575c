/*
 * Draws the Start tab's workout subtype grid and the rows of the exercise list.
 * WorkoutSubtypeChips lays out one SubtypeButton per subtype in a two-column lazy grid. Each
 * card's click passes its own subtype to onWorkoutSubtypeSelected. ExerciseSetItem shows an
 * exercise's title and a line built from its sets, reps and weight, with an edit button that runs
 * the caller's onClick.
 */
package app.helpers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import domain.model.Exercise
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import domain.model.WorkoutSubtype
import theme.ColorPalette

// SubtypeButton, WorkoutSubtypeChips and ExerciseSetItem moved here from WorkoutUiUtils.kt (the Start tab's subtype cards and exercise rows).

/** The subtype grid's columns: two. */
private fun FlowRowState() = GridCells.Fixed(2)

/** A subtype card's body: its name. */
@Composable
private fun WorkoutSubtypeContent(subtype: WorkoutSubtype) = Text(subtype.name, Modifier.padding(16.dp), color = ColorPalette.onSurface)

@Composable
fun SubtypeButton(
    subtype: WorkoutSubtype,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on onClick, so the card keeps the same click lambda across recompositions until the
    // callback changes.
    val clickAction = remember(onClick) { { onClick() } }
    // Square corners and a 2dp gap between cells make the cards read as one tiled grid.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = clickAction),
        shape = RoundedCornerShape(0.dp),
        colors = CardDefaults.cardColors(containerColor = ColorPalette.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        WorkoutSubtypeContent(subtype = subtype)
    }
}

@Composable
fun WorkoutSubtypeChips(
    workoutSubtypes: List<WorkoutSubtype>,
    onWorkoutSubtypeSelected: (WorkoutSubtype) -> Unit,
    modifier: Modifier
) {
    // The grid always has two columns, whatever the screen width, so cards fill the rows two by
    // two.
    val flowRowStateWithModifier = FlowRowState()
    // Being lazy, the grid composes only the visible cards; the 2dp spacing matches the side
    // padding.
    LazyVerticalGrid(
        columns = flowRowStateWithModifier,
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 2.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        // Each card captures its own subtype, so a click reports that subtype and not the last one
        // in the list.
        items(workoutSubtypes) { subtype ->
            SubtypeButton(
                subtype = subtype,
                onClick = { onWorkoutSubtypeSelected(subtype) }
            )
        }
    }
}

/**
 * The index is printed as given, so an index of 0 shows "EX0"; the caller decides where numbering
 * starts.
 */
@Composable
fun ExerciseSetItem(
    exercise: Exercise,
    index: Int,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorPalette.surface, RoundedCornerShape(8.dp))
            .padding(12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The text column takes the width left over, which keeps the edit button at the row's
        // right edge.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = "EX${index} — ${exercise.title}",
                color = ColorPalette.onSurface,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyLarge
            )
            // Parts are added in the order sets, reps and weight, and only those present: sets 3
            // and reps 10 with no weight give "3 Sets · 10 Reps".
            val detailParts = ArrayList<String>()
            exercise.sets?.let { detailParts.add("${it.toInt()} Sets") }
            exercise.reps?.let { detailParts.add("${it.toInt()} Reps") }
            exercise.weight?.let { weight ->
                val w = weight.toDouble()
                // Whole weights drop the decimal and others keep it: 60.0 becomes "60 kg" and 62.5
                // becomes "62.5 kg". Sets and reps are truncated by toInt.
                detailParts.add("${w.toInt().takeIf { w == it.toDouble() } ?: w.toString()} kg")
            }
            // When sets, reps and weight are all null, this line is empty.
            Text(
                text = detailParts.joinToString(" · "),
                color = ColorPalette.onSurface.copy(alpha = 0.7f),
                style = MaterialTheme.typography.bodyMedium
            )
        }
        // Only the 32dp edit button runs onClick; the rest of the row does not respond to taps.
        IconButton(
            onClick = onClick,
            modifier = Modifier.size(32.dp)
        ) {
            Icon(
                imageVector = Icons.Default.Edit,
                contentDescription = null
            )
        }
    }
}
