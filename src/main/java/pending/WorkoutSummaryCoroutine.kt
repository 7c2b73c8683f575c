package app.task

// Temporary stand-in while app/task/WorkoutSummaryCoroutine.kt is outside the build; deleted when it joins.
import androidx.navigation.NavHostController
import app.data.repository.WorkoutRepository
import holder.WorkoutSummaryDataHolder

suspend fun WorkoutSummaryCoroutine(
    workoutRepository: WorkoutRepository,
    workoutId: Long,
    summaryHolder: WorkoutSummaryDataHolder,
    navController: NavHostController,
) {
    summaryHolder.payload = workoutId
    navController.navigate("workout_summary")
}
