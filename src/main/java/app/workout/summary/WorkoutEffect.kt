package app.workout.summary

/** One-off effects of the summary, turned into navigation or launcher calls by [WorkoutPhotoEffectHandler]. */
sealed interface WorkoutEffect

/** Back (onBack). */
data object CameraCancelled : WorkoutEffect
/** Back to "main" (onEdit). */
data object PermissionDenied : WorkoutEffect
/** Navigate to "main" (onDelete). */
data object Dismissed : WorkoutEffect
data object Idle : WorkoutEffect
/** Opens the gallery picker. */
data object CountChanged : WorkoutEffect
/** Opens the camera. */
data object DismissDialogAction : WorkoutEffect
/** Asks for the camera permission. */
data object SaveAction : WorkoutEffect
/** Sharing: nothing to launch. */
data object AppComponent : WorkoutEffect
/** Delete failed: the error shows from the state. */
data object ResetWorkoutAction : WorkoutEffect

/** The view model's names for the effects; the camera is the picker its permission flow opens. */
object SummaryEffect {
    val NavigateBack = CameraCancelled
    val NavigateHome = PermissionDenied
    val NavigateToHistory = Dismissed
    val OpenPhotoPicker = DismissDialogAction
    val ShareWorkout = AppComponent
    val ShowDeleteError = ResetWorkoutAction
}
