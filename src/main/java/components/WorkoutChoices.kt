package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import domain.model.WorkoutSubtype
import domain.model.WorkoutType

/** One chip per workout type; the selected one is marked. */
@Composable
fun WorkoutSubtypeChips(types: List<WorkoutType>, selectedType: WorkoutType, onSelect: (WorkoutType) -> Unit, modifier: Modifier) {
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        types.forEach { FilterChip(it == selectedType, { onSelect(it) }, { Text(it.displayName) }) }
    }
}

/** The chosen type's subtypes, as the setup cards' grid. */
@Composable
fun WorkoutOptionList(options: List<WorkoutSubtype>, onToggle: (Any) -> Unit, modifier: Modifier) =
    app.helpers.WorkoutSubtypeChips(options, onToggle, modifier)
