package app.launcher

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import holder.WorkoutSummaryDataHolder

// Leaves the summary (kind 0 back, 1 back to "main", else navigate to "main") and clears its state.
class ResetNavAction(
    private val navController: NavHostController,
    private val uiState: WorkoutSummaryDataHolder,
    private val kind: Int
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> navController.popBackStack()
            // inclusive = false keeps "main" on the stack and drops everything above it.
            1 -> navController.popBackStack("main", inclusive = false, saveState = false)
            else -> navController.navigate("main", StateUpdater(0) as NavOptionsBuilder.() -> Unit)
        }
        // The state is cleared after navigating, whatever the kind, and consumed is reset to
        // false.
        uiState.summary = null
        uiState.details = null
        uiState.payload = null
        uiState.consumed = false
    }
}
