/*
 * Provides reusable reducers for setState on the dashboard, active workout and workout summary
 * states. Each one is an extension lambda that takes the receiver state and returns a copy with
 * only the named fields changed. Dashboard reducers open and close the permission and streak
 * dialogs and choose which sheet is active. Active-workout reducers count laps and switch the
 * pause flag. Summary reducers drive the saving flag, the camera, the photo viewer, the photo
 * options and the delete dialog, and set fixed error texts.
 */
package app.workout.edit

import app.dashboard.DashboardState
import app.dashboard.ScreenBadgeType
import app.workout.summary.WorkoutSummaryState
import app.workout.tracking.ActiveWorkoutState

/**
 * setState reducers of the dashboard, active workout and workout summary screens.
 */
object StateReducer {

    /**
     * Closes the permission dialog and leaves every other dashboard field as it was.
     */
    val hidePermissionDialog: DashboardState.() -> DashboardState = {
        copy(showPermissionDialog = false)
    }

    val openPermissionDialog: DashboardState.() -> DashboardState = {
        copy(showPermissionDialog = true)
    }

    val openStreakDialog: DashboardState.() -> DashboardState = {
        copy(showStreakDialog = true)
    }

    val hideStreakDialog: DashboardState.() -> DashboardState = {
        copy(showStreakDialog = false)
    }

    /**
     * Sets the single activeSheet value, so opening the streak badges replaces any sheet that was
     * shown before.
     */
    val openStreakBadges: DashboardState.() -> DashboardState = {
        copy(activeSheet = ScreenBadgeType.STREAK_BADGES)
    }

    val openPermissions: DashboardState.() -> DashboardState = {
        copy(activeSheet = ScreenBadgeType.PERMISSIONS)
    }

    /**
     * Adds one to the current lap count, so 4 becomes 5; no upper bound is applied.
     */
    val incrementLapCount: ActiveWorkoutState.() -> ActiveWorkoutState = {
        copy(lapCount = lapCount + 1)
    }

    val resume: ActiveWorkoutState.() -> ActiveWorkoutState = {
        copy(isPaused = false)
    }

    /**
     * Only sets the pause flag; timers or tracking are not touched here.
     */
    val pause: ActiveWorkoutState.() -> ActiveWorkoutState = {
        copy(isPaused = true)
    }

    val startSaving: WorkoutSummaryState.() -> WorkoutSummaryState = {
        copy(isSaving = true)
    }

    val stopSaving: WorkoutSummaryState.() -> WorkoutSummaryState = {
        copy(isSaving = false)
    }

    /**
     * Starts saving and closes the camera in one copy, so both changes arrive in a single new
     * state.
     */
    val startSavingFromCamera: WorkoutSummaryState.() -> WorkoutSummaryState = {
        copy(isSaving = true, showCamera = false)
    }

    val openCamera: WorkoutSummaryState.() -> WorkoutSummaryState = {
        copy(showCamera = true)
    }

    val hideCamera: WorkoutSummaryState.() -> WorkoutSummaryState = {
        copy(showCamera = false)
    }

    val openPhotoViewer: WorkoutSummaryState.() -> WorkoutSummaryState = {
        copy(showPhotoViewer = true)
    }

    val hidePhotoViewer: WorkoutSummaryState.() -> WorkoutSummaryState = {
        copy(showPhotoViewer = false)
    }

    val openPhotoOptions: WorkoutSummaryState.() -> WorkoutSummaryState = {
        copy(showPhotoOptions = true)
    }

    val hidePhotoOptions: WorkoutSummaryState.() -> WorkoutSummaryState = {
        copy(showPhotoOptions = false)
    }

    /**
     * Closes the delete confirmation without changing the viewer, so the viewer stays closed after
     * confirmPhotoDeletion.
     */
    val hideDeletePhotoDialog: WorkoutSummaryState.() -> WorkoutSummaryState = {
        copy(showDeletePhotoDialog = false)
    }

    // Leaves the photo viewer and asks for confirmation before deleting
    val confirmPhotoDeletion: WorkoutSummaryState.() -> WorkoutSummaryState = {
        copy(showPhotoViewer = false, showDeletePhotoDialog = true)
    }

    /**
     * Sets a fixed error text that replaces any earlier errorMessage instead of adding to it.
     */
    val photoDeleteFailed: WorkoutSummaryState.() -> WorkoutSummaryState = {
        copy(errorMessage = "Failed to delete photo")
    }

    /**
     * Uses the same errorMessage field as the delete failure, so whichever failure runs last
     * decides the text shown.
     */
    val photoSaveFailed: WorkoutSummaryState.() -> WorkoutSummaryState = {
        copy(errorMessage = "Failed to save photo")
    }
}
