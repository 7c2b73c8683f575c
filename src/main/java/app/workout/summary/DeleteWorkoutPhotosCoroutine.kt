/*
 * Writes the screen's current notes and photos into the existing workout row and keeps its other
 * stored fields. A missing row is skipped, empty notes become null, and a failure becomes the
 * state's error message.
 */
package app.workout.summary

internal suspend fun WorkoutEditViewModel.updateSavedWorkout(workoutId: Long, currentState: WorkoutSummaryState) {
    try {
        // Update notes and photos (keep manual flag)
        val existingWorkout = workoutRepository.getWorkoutById(workoutId)
        if (existingWorkout != null) {
            val updatedWorkout = existingWorkout.copy(
                note = currentState.notes.ifEmpty { null },
                photos = currentState.photos
            )
            workoutRepository.updateWorkout(updatedWorkout)
        }
    } catch (e: Exception) {
        reduce { it.copy(error = e.message) }
    }
}
