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
    val currentNotes: String,
    val photos: List<String>,
    val challengeProgress: Int = 31,
    val challengeName: String = "Run 50 km",
    val showNoteDialog: Boolean,
    val showDeleteConfirmation: Boolean,
    val showPhotoSourceDialog: Boolean,
    val showCameraPermissionDialog: Boolean,
    val isCameraPermissionGranted: Boolean,
) : UiState
