package app.task

import androidx.navigation.NavController
import app.data.repository.WorkoutRepository
import domain.model.DalraVioSummary
import domain.model.WorkoutSummary
import holder.WorkoutSummaryDataHolder

/**
 * Loads the saved workout, stores its summary in [summaryHolder] and opens the
 * summary screen. Does nothing when the workout is not found.
 */
suspend fun WorkoutSummaryCoroutine(
    workoutRepository: WorkoutRepository,
    workoutId: Long,
    summaryHolder: WorkoutSummaryDataHolder,
    navController: NavController,
) {
    val saved = workoutRepository.getWorkoutById(workoutId) ?: return
    // A null notes value becomes an empty route, so the summary always gets a non-null string.
    val returnRoute = saved.note ?: ""
    val endTime = saved.endTimestamp

    // Only one of the two summaries is kept; the other is cleared.
    if (!saved.exercises.isNullOrEmpty()) {
        // A non-empty exercise list chooses the gym summary and clears the other. A workout with
        // exercises never builds the route one.
        summaryHolder.details = DalraVioSummary(
            saved.workoutType!!,
            saved.workoutSubtype!!,
            saved.startTimestamp!!,
            endTime ?: saved.startTimestamp!!,
            saved.durationInSeconds,
            saved.callories,
            saved.exercises!!,
            returnRoute,
            saved.photos.orEmpty(),
        )
        summaryHolder.summary = null
    } else {
        val exercises = saved.routePoints.orEmpty()
        val hasAnyExercise = exercises.isNotEmpty()
        summaryHolder.summary = WorkoutSummary(
            saved.workoutType!!,
            saved.workoutSubtype!!,
            saved.startTimestamp!!,
            endTime ?: saved.startTimestamp!!,
            saved.durationInSeconds,
            saved.distanceInMeters.toFloat(),
            saved.callories,
            exercises,
            returnRoute,
            saved.photos.orEmpty(),
            saved.isGpsEnabled,
            saved.isGpsEnabled && hasAnyExercise,
        )
        summaryHolder.details = null
    }
    summaryHolder.payload = workoutId
    // This runs only after a workout was found. The early return at the top leaves the holder
    // untouched.
    summaryHolder.consumed = true
    navController.navigate("workout_summary")
}
