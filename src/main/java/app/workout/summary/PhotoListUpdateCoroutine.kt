/*
 * Deletes the state's photo files first and then the workout row. isDeleting is cleared either
 * way. On success the screen navigates back; on failure it shows a delete error, and a failure
 * during the file step leaves the row in place.
 */
package app.workout.summary

internal suspend fun WorkoutEditViewModel.deleteAllPhotosForWorkout(currentState: WorkoutSummaryState, workoutId: Long) {
    try {
        // Delete all photos from storage
        photoStorageManager.deletePhotos(currentState.photos)

        // Delete workout from database
        workoutRepository.deleteWorkoutById(workoutId)

        reduce { it.copy(isDeleting = false) }
        sendEffect { SummaryEffect.NavigateBack }
    } catch (e: Exception) {
        reduce { it.copy(isDeleting = false, error = e.message) }
        sendEffect { SummaryEffect.ShowDeleteError }
    }
}
