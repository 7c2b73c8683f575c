package app.launcher

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.dalravio.DalraVioScreen
import app.ui.plank.PlankScreen
import app.ui.plank.RunScreen
import app.ui.pushup.PushUpScreen
import app.ui.summary.SummaryScreen
import holder.WorkoutArgumentsHolder
import holder.WorkoutSummaryDataHolder

// kind selects the destination: 0 gym, 1 indoor, 2 GPS, 3 recovery, anything else the summary.
class ScreenContent(
    private val screenState: Any,
    private val navController: NavHostController,
    private val kind: Int
) {
    @Composable
    operator fun invoke() {
        // The cast on screenState is unchecked, so kind and holder type must match: kinds 0 to 3
        // need a WorkoutArgumentsHolder and any other kind needs a WorkoutSummaryDataHolder. A mismatch
        // throws during composition.
        when (kind) {
            0 -> {
                val holder = screenState as WorkoutArgumentsHolder
                val args = holder.arguments
                if (args != null) {
                    // Finishing goes through navigateAway, which clears the arguments and opens the
                    // summary. The back callback only pops, so the arguments stay set.
                    DalraVioScreen(args, { navigateAway(holder, 5) }, { navController.popBackStack() }, null, null)
                } else {
                    // Without arguments there is nothing to show, so leave the screen.
                    LaunchedEffect(Unit) { navController.popBackStack("gym_workout", true) }
                }
            }
            1 -> {
                val holder = screenState as WorkoutArgumentsHolder
                val args = holder.arguments
                if (args != null) {
                    PushUpScreen(args, { navigateAway(holder, 4) }, { navController.popBackStack() }, null, null)
                } else {
                    LaunchedEffect(Unit) { navController.popBackStack("indoor_workout", true) }
                }
            }
            2 -> {
                val holder = screenState as WorkoutArgumentsHolder
                val args = holder.arguments
                if (args != null) {
                    PlankScreen(args, { navigateAway(holder, 3) }, { navController.popBackStack() }, null, null)
                } else {
                    LaunchedEffect(Unit) { navController.popBackStack("workout", true) }
                }
            }
            3 -> {
                val holder = screenState as WorkoutArgumentsHolder
                val args = holder.arguments
                if (args != null) {
                    RunScreen(args, { navigateAway(holder, 6) }, { navController.popBackStack() }, null, null)
                } else {
                    LaunchedEffect(Unit) { navController.popBackStack("recovery_workout", true) }
                }
            }
            else -> {
                val holder = screenState as WorkoutSummaryDataHolder
                // With neither summary nor details set, nothing is drawn, and unlike the workout
                // kinds nothing pops.
                if (holder.summary != null || holder.details != null) {
                    // Keying remember on navController and holder keeps the same action instances
                    // across recompositions. Kinds 0, 1 and 2 mean back, back to "main", and
                    // navigate to "main".
                    SummaryScreen(
                        holder,
                        remember(navController, holder) { ResetNavAction(navController, holder, 0) },
                        remember(navController, holder) { ResetNavAction(navController, holder, 1) },
                        remember(navController, holder) { ResetNavAction(navController, holder, 2) },
                        null,
                        null
                    )
                }
            }
        }
    }

    /**
     * Arguments are cleared before the workout's route is replaced by the summary
     * (NavigationAction kinds 3 to 6).
     */
    private fun navigateAway(state: WorkoutArgumentsHolder, kind: Int) {
        state.arguments = null
        NavigationAction(navController, kind).invoke()
    }
}
