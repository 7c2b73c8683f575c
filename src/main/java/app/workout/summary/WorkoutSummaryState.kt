/*
 * Immutable screen state for one workout summary, changed by copying, as StateUpdater does. The
 * challenge fields start at fixed defaults, and the sharing, deleting and saving flags default to
 * false.
 */
package app.workout.summary

import app.workout.ui.UiState
import domain.model.DalraVioSummary
import domain.model.WorkoutSummary

/**
 * Holds one summary at a time. StateUpdater sets either workoutSummary or dalraVioSummary and
 * nulls the other.
 */
data class WorkoutSummaryState(
    val workoutSummary: WorkoutSummary?,
    val dalraVioSummary: DalraVioSummary?,
    val workoutId: Long?,
    val isFromCalendar: Boolean,
    val isLoading: Boolean,
    val error: String?,
    val currentDistance: String,
    val notes: String,
    val photos: List<String>,
    val challengeProgress: Int = 31,
    val challengeName: String = "Run 50 km",
    val isEditingNotes: Boolean,
    val showDeleteDialog: Boolean,
    val showPhotoSourceDialog: Boolean,
    val showPermissionDialog: Boolean,
    val hasPhotoPermission: Boolean,
    val isSharing: Boolean = false,
    val isDeleting: Boolean = false,
    val isSaving: Boolean = false,
) : UiState {
    /**
     * These are read-only aliases that return the matching stored fields unchanged.
     */
    val workout: WorkoutSummary? get() = workoutSummary
    val dalraVio: DalraVioSummary? get() = dalraVioSummary
    val errorMessage: String? get() = error
}
