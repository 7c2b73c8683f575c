/*
 * Composes the main route. It builds four WorkoutNavigator callbacks, one for each kind from 0 to
 * 3, plus a WorkoutActionHandler, and passes them to MainScreen in a fixed positional order.
 */
package app.launcher

import app.workout.WorkoutActionHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import holder.WorkoutArgumentsHolder
import kotlinx.coroutines.CoroutineScope
import holder.WorkoutSummaryDataHolder
import app.data.repository.WorkoutRepository
import screens.MainScreen

class MainRouteContent(
    val owner: CoroutineScope,
    val workoutRepository: WorkoutRepository,
    val navController: NavHostController,
    val argumentsHolder: WorkoutArgumentsHolder,
    val summaryHolder: WorkoutSummaryDataHolder,
) {
    @Composable
    operator fun invoke() {
        // Each navigator is remembered on argumentsHolder and navController, so recomposition
        // reuses it and a new one is made only when either key changes.
        val openWorkout =
            remember(argumentsHolder, navController) {
                WorkoutNavigator(argumentsHolder, navController, 0)
            }
        val openIndoorWorkout =
            remember(argumentsHolder, navController) {
                WorkoutNavigator(argumentsHolder, navController, 1)
            }
        val openDalraVio =
            remember(argumentsHolder, navController) {
                WorkoutNavigator(argumentsHolder, navController, 2)
            }
        val openRecoveryWorkout =
            remember(argumentsHolder, navController) {
                WorkoutNavigator(argumentsHolder, navController, 3)
            }
        // It is keyed on all four inputs it receives, so changing any of them rebuilds the
        // handler.
        val onSummaryReady =
            remember(owner, workoutRepository, summaryHolder, navController) {
                WorkoutActionHandler(owner, workoutRepository, summaryHolder, navController, 1)
            }
        // The arguments are positional: the two nulls fill the first and last slots, and swapping
        // two navigators would send that choice to the other workout route.
        MainScreen(
            null,
            openWorkout,
            openIndoorWorkout,
            openDalraVio,
            openRecoveryWorkout,
            onSummaryReady,
            null,
        )
    }
}
