/*
 * Registers every navigation route on a NavGraphBuilder. Because it implements the NavGraphBuilder
 * lambda type, it can be passed wherever a graph-building block is expected. Each route's body
 * creates its screen class from the shared controller, holders, scope and repository.
 */
package app.launcher

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import holder.WorkoutArgumentsHolder
import kotlinx.coroutines.CoroutineScope
import holder.WorkoutSummaryDataHolder
import app.data.repository.WorkoutRepository

class NavHostContent(
    val owner: CoroutineScope,
    val workoutRepository: WorkoutRepository,
    val navController: NavHostController,
    val argumentsHolder: WorkoutArgumentsHolder,
    val summaryHolder: WorkoutSummaryDataHolder,
) : Function1<NavGraphBuilder, Unit> {
    override fun invoke(graphBuilder: NavGraphBuilder) {
        // Route strings here must match the strings passed to navigate; WorkoutNavigator uses
        // workout, indoor_workout, gym_workout and recovery_workout.
        graphBuilder.composable("splash") {
            ComposableScreen(navController, 0).invoke()
        }
        graphBuilder.composable("welcome") {
            ComposableScreen(navController, 1).invoke()
        }
        // A new MainRouteContent is created on each composition of this body; its callbacks stay
        // stable because MainRouteContent remembers them.
        graphBuilder.composable("main") {
            MainRouteContent(
                owner,
                workoutRepository,
                navController,
                argumentsHolder,
                summaryHolder,
            ).invoke()
        }
        // The four workout routes share argumentsHolder and differ only by kind 0 to 3: the gym
        // route shows the gym (DalraVio) screen, kind 0.
        // workout_summary uses summaryHolder instead, with kind 4.
        graphBuilder.composable("workout") {
            // ScreenContent kinds are not numbered like WorkoutNavigator kinds: here workout uses
            // 2 and gym_workout uses 0, while the navigator sends kind 0 to workout and kind 2 to
            // gym_workout.
            ScreenContent(argumentsHolder, navController, 2).invoke()
        }
        graphBuilder.composable("indoor_workout") {
            ScreenContent(argumentsHolder, navController, 1).invoke()
        }
        graphBuilder.composable("gym_workout") {
            ScreenContent(argumentsHolder, navController, 0).invoke()
        }
        graphBuilder.composable("recovery_workout") {
            ScreenContent(argumentsHolder, navController, 3).invoke()
        }
        graphBuilder.composable("workout_summary") {
            ScreenContent(summaryHolder, navController, 4).invoke()
        }
    }
}
