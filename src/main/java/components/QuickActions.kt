package components

import androidx.compose.runtime.Composable
import app.dalravio.TrackerScreenLambda

/** The Home tab's Quick Actions card: TrackerScreenLambda kind 1. */
@Composable
fun QuickActions(onQuickRun: () -> Unit, onLogGym: () -> Unit, onAddSteps: () -> Unit) {
    TrackerScreenLambda(onQuickRun, onLogGym, onAddSteps).invoke(null)
}
