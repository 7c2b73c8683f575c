/*
 * Sets up the app's Compose navigation graph. It creates a navigation controller and a coroutine
 * scope that are kept across recompositions, and it builds the graph content from them and from
 * the two holders and the repository. It then opens the graph at the splash destination.
 */
package app.helpers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.data.repository.WorkoutRepository
import app.launcher.NavHostContent
import holder.WorkoutArgumentsHolder
import holder.WorkoutSummaryDataHolder

@Composable
fun AppNavHost(
    workoutArgumentsHolder: WorkoutArgumentsHolder,
    workoutSummaryDataHolder: WorkoutSummaryDataHolder,
    workoutRepository: WorkoutRepository
) {
    val navController = rememberNavController()
    // The scope is tied to this composable, so coroutines started from it are cancelled when
    // AppNavHost leaves the composition.
    val scope = rememberCoroutineScope()
    // The handler is rebuilt whenever any of its inputs changes, and it is kept across other
    // recompositions.
    val onAction = remember(navController, workoutArgumentsHolder, scope, workoutRepository, workoutSummaryDataHolder) {
        NavHostContent(scope, workoutRepository, navController, workoutArgumentsHolder, workoutSummaryDataHolder)
    }
    // The graph starts at the "splash" route, so a route with that name must exist in what
    // NavHostContent builds.
    NavHost(navController, "splash", builder = onAction)
}
