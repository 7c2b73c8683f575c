/*
 * Drives the workout summary screen. The UI calls onEvent or the shortcut methods, and each
 * SummaryEvent either changes WorkoutSummaryState through reduce or setState, or emits a
 * SummaryEffect for navigation, sharing or the photo picker. Database and file work runs in
 * viewModelScope coroutines, both here and in the extension functions updateSavedWorkout and
 * deleteAllPhotosForWorkout, which reach the repository, photo storage, reduce and sendEffect
 * through internal members. An Initialize event must fill the state before SaveWorkout can act.
 * workoutId stays null until a first save returns one; after that, SaveWorkout updates that row
 * instead of inserting.
 */
package app.workout.summary

import android.net.Uri
import androidx.lifecycle.viewModelScope
import badges.BadgeTracker
import app.data.entity.WorkoutRecord
import app.data.repository.WorkoutRepository
import domain.model.DalraVioSummary
import domain.model.WorkoutSummary
import app.photos.PhotoStorageManager
import app.workout.ui.BaseViewModel
import java.util.Date
import kotlinx.coroutines.launch

/**
 * workoutRepository and photoStorageManager are internal so the extension functions in this
 * package can use them; badgeController is used only inside this class.
 */
class WorkoutEditViewModel(
    internal val workoutRepository: WorkoutRepository,
    internal val photoStorageManager: PhotoStorageManager,
    private val badgeController: BadgeTracker
) : BaseViewModel<WorkoutSummaryState, SummaryEvent>() {

    override fun createInitialState(): WorkoutSummaryState = WorkoutSummaryState(
        null, null, null, false, false, null, "", "", emptyList(), 0, "", false, false,
        false, false, false
    )

    /**
     * Reading value gives the state at that moment, so handlers that launch coroutines copy it
     * first and work on that fixed snapshot.
     */
    internal val stateFlow get() = uiState

    /**
     * Lets the extension functions in other files apply an old-state-to-new-state function without
     * calling setState themselves.
     */
    internal fun reduce(reducer: (WorkoutSummaryState) -> WorkoutSummaryState) = setState(reducer)

    fun editNotes() = onEvent(EditNotesClicked)

    /** Opens the photo source dialog (camera or gallery). */
    fun addPhoto() = setState { copy(showPhotoSourceDialog = true) }

    fun deletePhoto(photoUri: String) = onEvent(DeletePhoto(photoUri))

    fun save() = onEvent(SaveWorkout)

    fun delete() = onEvent(DeleteWorkoutClicked)

    override fun onEvent(event: SummaryEvent) {
        // Many events only flip a dialog or editing flag; the ones touching storage or the
        // database hand off to a coroutine, so onEvent returns at once.
        when (event) {
            is InitializeFromSummary -> {
                setState(StateUpdater(event.workoutSummary, event.workoutId, event.isFromCalendar, 0))
                // Only this initializer loads badges; the DalraVioSummary path does not.
                viewModelScope.launch { badgeController.loadBadges() }
            }
            is InitializeFromDalraVioSummary -> {
                setState(StateUpdater(event.dalraVioSummary, event.workoutId, event.isFromCalendar, 1))
            }
            is UpdateNotes -> reduce { it.copy(notes = event.notes) }
            is DeletePhoto -> viewModelScope.launch { removePhoto(event.photoUri) }
            is EditNotesClicked -> reduce { it.copy(isEditingNotes = true) }
            is ViewHistoryClicked -> {
                // The notes editor is closed before leaving, so it is not still open on return.
                reduce { it.copy(isEditingNotes = false) }
                sendEffect { SummaryEffect.NavigateToHistory }
            }
            is AddPhotoClicked -> {
                // Open the picker directly when permission was already granted
                if (stateFlow.value.hasPhotoPermission) {
                    // With permission already granted, the picker opens straight away; otherwise
                    // only the dialog is shown, and PermissionResult continues the flow.
                    reduce { it.copy(showPermissionDialog = false) }
                    sendEffect { SummaryEffect.OpenPhotoPicker }
                } else {
                    reduce { it.copy(showPermissionDialog = true) }
                }
            }
            is ShareClicked -> {
                // isSharing stays true until the UI sends ShareFinished.
                reduce { it.copy(isSharing = true) }
                sendEffect { SummaryEffect.ShareWorkout }
            }
            is DismissNotesDialog -> reduce { it.copy(isEditingNotes = false) }
            is ShareFinished -> reduce { it.copy(isSharing = false) }
            is PhotoSelected -> viewModelScope.launch { addPhoto(event.photoUri) }
            is PermissionResult -> {
                val granted = event.granted
                // The result is remembered, so the next AddPhotoClicked skips the dialog; a denial
                // only closes it.
                reduce { it.copy(hasPhotoPermission = granted, showPermissionDialog = false) }
                if (granted) {
                    sendEffect { SummaryEffect.OpenPhotoPicker }
                }
            }
            is DismissPermissionDialog -> reduce { it.copy(showPermissionDialog = false) }
            is ClearError -> reduce { it.copy(error = null) }
            is SaveNotes -> {
                reduce { it.copy(isEditingNotes = false) }
                // Notes of a workout opened from the calendar are written at once; otherwise they
                // stay in state until SaveWorkout stores them. saveWorkoutIfReady also needs a
                // workoutId, so nothing is written before a first save.
                if (stateFlow.value.isFromCalendar) {
                    saveWorkoutIfReady()
                }
            }
            is DismissDeleteDialog -> reduce { it.copy(showDeleteDialog = false) }
            is DeleteWorkoutClicked -> reduce { it.copy(showDeleteDialog = true) }
            is ConfirmDeleteWorkout -> {
                // The snapshot keeps workoutId and the photo list as they were when the user
                // confirmed; with no workoutId nothing happens and the dialog stays open.
                val currentState = stateFlow.value
                val workoutId = currentState.workoutId
                if (workoutId != null) {
                    // deleteAllPhotosForWorkout clears isDeleting again on both success and
                    // failure.
                    reduce { it.copy(showDeleteDialog = false, isDeleting = true) }
                    viewModelScope.launch { deleteAllPhotosForWorkout(currentState, workoutId) }
                }
            }
            is SaveWorkout -> {
                val currentState = stateFlow.value
                val workoutSummary = currentState.workoutSummary
                val dalraVioSummary = currentState.dalraVioSummary
                // Without either summary there is nothing to convert, and the event is ignored.
                if (workoutSummary != null || dalraVioSummary != null) {
                    reduce { it.copy(isSaving = true) }
                    viewModelScope.launch {
                        try {
                            val record = if (workoutSummary != null) {
                                toWorkoutRecord(workoutSummary)
                            } else {
                                // Reached only when workoutSummary is null, so the check above
                                // guarantees dalraVioSummary is set.
                                toWorkoutRecord(dalraVioSummary!!)
                            }
                            // Notes and photos come from the state snapshot taken when the event
                            // arrived and override the summary's own. Empty notes are stored as
                            // null.
                            // A workout saved before (or reopened) is updated in its own row.
                            val saved = record.copy(
                                    id = currentState.workoutId ?: 0,
                                    note = currentState.notes.ifEmpty { null },
                                    photos = currentState.photos
                                )
                            // An existing id means the row is updated in place and keeps that id.
                            // Otherwise saveWorkout inserts a row and its returned id is used.
                            // Only that first insert records the workout for badges, with the
                            // duration divided by 60, so 1800 s gives 30.
                            val id = currentState.workoutId?.also { workoutRepository.updateWorkout(saved) }
                                ?: workoutRepository.saveWorkout(saved).also {
                                    badgeController.recordWorkout(saved.workoutType!!, saved.durationInSeconds / 60, saved.distanceInMeters)
                                }
                            // Storing the returned id makes a second SaveWorkout update the same
                            // row rather than insert again.
                            reduce { it.copy(isSaving = false, workoutId = id) }
                        } catch (e: Exception) {
                            // Any failure in conversion, saving or badge recording lands here and
                            // is shown through the error message.
                            reduce { it.copy(isSaving = false, error = e.message) }
                        }
                    }
                }
            }
            is BackClicked -> {
                // A screen opened from the calendar returns to it; otherwise the user goes to the
                // home screen.
                if (stateFlow.value.isFromCalendar) {
                    sendEffect { SummaryEffect.NavigateBack }
                } else {
                    sendEffect { SummaryEffect.NavigateHome }
                }
            }
        }
    }

    /**
     * Persists notes and photos only for a workout that is both saved and opened from the
     * calendar. The state is read now and handed over, so the write reflects it as of this call.
     */
    fun saveWorkoutIfReady() {
        val currentState = stateFlow.value
        val workoutId = currentState.workoutId
        if (workoutId != null && currentState.isFromCalendar) {
            viewModelScope.launch { updateSavedWorkout(workoutId, currentState) }
        }
    }

    /**
     * Builds a record for a summary without GPS: location fields are null, distance and average
     * speed are zero, and the type comes from the subtype.
     */
    private fun toWorkoutRecord(summary: DalraVioSummary): WorkoutRecord {
        val subtype = summary.workoutSubtype
        return WorkoutRecord(
            type = subtype.workoutType,
            subtype = subtype,
            startTime = summary.startTime,
            endTime = summary.endTime,
            isGpsEnabled = false,
            durationSeconds = summary.durationInSeconds,
            startLatitude = null,
            startLongitude = null,
            endLatitude = null,
            endLongitude = null,
            distanceMeters = 0,
            averageSpeed = 0.0,
            calories = summary.calories,
            exercises = summary.exercises,
            notes = summary.notes.ifEmpty { null },
            photos = summary.photos,
            date = Date.from(summary.startTime)
        )
    }

    /**
     * Maps a tracked workout. Start and end coordinates come from the first and last route point
     * and stay null when the route is empty.
     */
    private fun toWorkoutRecord(summary: WorkoutSummary): WorkoutRecord {
        val distance = summary.distanceMeters
        val routePoints = summary.routePoints
        // Average speed in km/h
        val averageSpeed: Number =
            if (distance > 0.0f) distance / 1000.0f / (summary.durationSeconds / 3600.0f) else 0.0
        val firstPoint = routePoints.firstOrNull()
        val lastPoint = routePoints.lastOrNull()
        return WorkoutRecord(
            type = summary.type,
            subtype = summary.subtype,
            startTime = summary.startTime,
            endTime = summary.endTime,
            isGpsEnabled = summary.usesGps,
            durationSeconds = summary.durationSeconds,
            startLatitude = firstPoint?.latitude,
            startLongitude = firstPoint?.longitude,
            endLatitude = lastPoint?.latitude,
            endLongitude = lastPoint?.longitude,
            distanceMeters = distance.toInt(),
            averageSpeed = averageSpeed.toDouble(),
            calories = summary.calories,
            exercises = emptyList(),
            notes = summary.notes.ifEmpty { null },
            photos = summary.photos,
            date = Date.from(summary.startTime),
            routePoints = summary.routePoints
        )
    }

    /**
     * The file is deleted first. The list entry is dropped only when deletePhoto reports success,
     * so a failed delete leaves the list unchanged and sets an error.
     */
    private suspend fun removePhoto(photoUri: String) {
        try {
            // Delete from storage
            if (photoStorageManager.deletePhoto(photoUri)) {
                // Remove from photos list
                val updatedPhotos = stateFlow.value.photos.toMutableList().apply {
                    // remove drops only the first matching entry if the same URI appears twice.
                    remove(photoUri)
                }

                reduce { it.copy(photos = updatedPhotos) }

                // If workout exists, update it in the database
                if (stateFlow.value.isFromCalendar) {
                    saveWorkoutIfReady()
                }
            } else {
                reduce { it.copy(error = "Could not delete photo") }
            }
        } catch (e: Exception) {
            reduce { it.copy(error = e.message) }
        }
    }

    /**
     * Copies the picked URI into app storage and appends the URI returned by savePhoto, not the
     * picked one, so the list holds only stored copies.
     */
    private suspend fun addPhoto(photoUri: String) {
        try {
            // Save the photo to local storage
            val savedPhotoUri = photoStorageManager.savePhoto(Uri.parse(photoUri))

            // A null from savePhoto counts as failure, and the list is left as it was.
            if (savedPhotoUri != null) {
                // Add the saved photo to the photos list
                val updatedPhotos = stateFlow.value.photos.toMutableList().apply {
                    add(savedPhotoUri)
                }

                reduce { it.copy(photos = updatedPhotos) }

                // If workout exists, update it in the database
                if (stateFlow.value.isFromCalendar) {
                    saveWorkoutIfReady()
                }
            } else {
                reduce { it.copy(error = "Could not save photo") }
            }
        } catch (e: Exception) {
            reduce { it.copy(error = e.message) }
        }
    }
}
