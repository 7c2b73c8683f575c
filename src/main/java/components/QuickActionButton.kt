package components

// Minimal form; owner: workouts
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A Quick Actions button (TrackerScreenLambda kind 1); [iconRes] is its drawable id. */
@Composable
fun QuickActionButton(iconRes: Int, label: String, onClick: () -> Unit, modifier: Modifier) {
    Button(onClick = onClick, modifier = modifier) { Text(label) }
}
