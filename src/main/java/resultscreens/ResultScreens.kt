package resultscreens

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import components.PrimaryButton

// The result screen's three states (WorkoutScreenLambda body 7).
@Composable
fun ResultStart(onStart: () -> Unit, onCancel: () -> Unit) {
    Column { PrimaryButton("Start", onStart); PrimaryButton("Cancel", onCancel) }
}

@Composable
fun ResultDone(onDone: () -> Unit) = PrimaryButton("Done", onDone)

@Composable
fun ResultFailed(onRetry: () -> Unit, onBack: () -> Unit, onHelp: () -> Unit, onClose: () -> Unit, title: String, message: String) {
    Column {
        Text(title); Text(message)
        PrimaryButton("Retry", onRetry); PrimaryButton("Back", onBack); PrimaryButton("Help", onHelp); PrimaryButton("Close", onClose)
    }
}
