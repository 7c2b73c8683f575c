package app.ui.summary

// Temporary stand-in while the summary screen (app/ui/summary/SummaryScreens.kt) is outside the build; deleted when it joins.
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import holder.WorkoutSummaryDataHolder

@Composable
fun SummaryScreen(
    holder: WorkoutSummaryDataHolder,
    onBack: () -> Unit,
    onBackToMain: () -> Unit,
    onDone: () -> Unit,
    modifier: Modifier?,
    viewModel: Any?,
) {
    Text("workout_summary")
}
