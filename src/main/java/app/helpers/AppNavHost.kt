package app.helpers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.data.repository.WorkoutRepository
import app.launcher.NavHostContent as WorkoutSummaryActionHandler
import holder.WorkoutArgumentsHolder
import holder.WorkoutSummaryDataHolder as SummaryHolder

@Composable
fun WorkoutSummaryContent(
    workoutArgumentsHolder: WorkoutArgumentsHolder,
    workoutSummaryDataHolder: SummaryHolder,
    workoutRepository: WorkoutRepository
) {
    val navController = rememberNavController()
    val scope = rememberCoroutineScope()
    // The handler is rebuilt whenever any of its inputs changes, and it is kept across other
    // recompositions.
    val onAction = remember(navController, workoutArgumentsHolder, scope, workoutRepository, workoutSummaryDataHolder) {
        WorkoutSummaryActionHandler(scope, workoutRepository, navController, workoutArgumentsHolder, workoutSummaryDataHolder)
    }
    NavHost(navController, "splash", builder = onAction)
}
