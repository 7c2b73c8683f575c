package app.ui.pushup

// Temporary stand-in while the workout screens is outside the build; deleted when it joins.
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import domain.model.WorkoutArguments

@Composable
fun PushUpScreen(
    arguments: WorkoutArguments,
    onFinish: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier?,
    viewModel: Any?,
) {
    Text("PushUpScreen")
}
