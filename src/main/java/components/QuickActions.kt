package components

// Minimal form; owner: workouts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The Home tab's Quick Actions card: TrackerScreenLambda kind 1's buttons, until that file builds. */
@Composable
fun QuickActions(onQuickRun: () -> Unit, onLogGym: () -> Unit, onAddSteps: () -> Unit) {
    Column {
        QuickActionButton(2131165380, "Quick Run", onQuickRun, Modifier.fillMaxWidth())
        QuickActionButton(2131165376, "Log Gym", onLogGym, Modifier.fillMaxWidth())
        QuickActionButton(2131165358, "Add Steps", onAddSteps, Modifier.fillMaxWidth())
    }
}
