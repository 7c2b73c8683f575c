/*
 * Renders a workout summary screen backed by WorkoutEditViewModel. On first composition it seeds
 * the view model from the data holder. It then draws a scaffold, dialogs and a full-screen photo
 * viewer from the collected UI state, and sends user actions back as events. One-off effects from
 * the view model are handled with three activity-result launchers (gallery picker, camera
 * permission, camera capture), whose results come back to the view model as events. Two pieces of
 * local state link these parts: the path of the photo shown full screen and the camera's target
 * Uri.
 */
package app.ui.summary

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.TakePicture
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.exercise.editor.RouteStartContent
import androidx.hilt.navigation.compose.hiltViewModel
import app.dalravio.TrackerScreenLambda
import app.ui.dialogs.SummaryDialogs
import app.workout.summary.EventDispatcher
import app.workout.summary.InitializeFromDalraVioSummary
import app.workout.summary.InitializeFromSummary
import app.workout.summary.PhotoSelected
import app.workout.summary.SummaryAction
import app.workout.summary.WorkoutEditViewModel
import app.workout.summary.WorkoutPhotoEffectHandler
import domain.model.DalraVioSummary
import domain.model.WorkoutSummary
import holder.WorkoutSummaryDataHolder
import theme.ColorPalette

object SummaryScreens {
    // Summary screen: scaffold, result launchers, event handling and dialogs.
    @Composable
    @JvmStatic
    fun showWorkoutSummary(
        workoutSummaryDataHolder: WorkoutSummaryDataHolder,
        onBack: () -> Unit,
        onEdit: () -> Unit,
        onDelete: () -> Unit,
        modifier: Modifier?,
        editViewModel: WorkoutEditViewModel?,
    ) {
        // An injected view model takes priority; otherwise Hilt supplies one scoped to the current
        // ViewModelStoreOwner.
        val viewModel = editViewModel ?: hiltViewModel<WorkoutEditViewModel>()
        val uiState = viewModel.uiState.collectAsState()
        val context = LocalContext.current
        // The scaffold content receives this holder and may set it; a non-null value opens the
        // full-screen viewer near the end.
        val messageState = remember { mutableStateOf<Any?>(null) }
        // This is shared with the effect handler at 74 and read back by the TakePicture callback,
        // so it must hold the target Uri before the camera returns.
        val pendingState = remember { mutableStateOf<Uri?>(null) }
        // remember(viewModel) keeps one callback instance across recompositions and rebuilds it
        // only when the view model changes.
        val launcher1 = rememberLauncherForActivityResult(PickVisualMedia(), remember(viewModel) { EventDispatcher(viewModel, 2) })
        val launcher3 = rememberLauncherForActivityResult(RequestPermission(), remember(viewModel) { EventDispatcher(viewModel, 0) })
        // TakePicture reports true only when the image was saved. False, or a null pending Uri,
        // sends no event.
        val launcher5 = rememberLauncherForActivityResult(TakePicture()) { if (it) pendingState.value?.let { uri -> viewModel.onEvent(PhotoSelected(uri.toString())) } }
        // The view model starts from the holder's summary: a finished workout or a reopened one.
        LaunchedEffect(Unit) {
            // summary is preferred over details. If both are null or of another type, no branch
            // matches and the view model is left uninitialized.
            when (val summary = workoutSummaryDataHolder.summary ?: workoutSummaryDataHolder.details) {
                is WorkoutSummary -> viewModel.onEvent(InitializeFromSummary(summary, workoutSummaryDataHolder.payload, workoutSummaryDataHolder.consumed))
                is DalraVioSummary -> viewModel.onEvent(InitializeFromDalraVioSummary(summary, workoutSummaryDataHolder.payload, workoutSummaryDataHolder.consumed))
            }
        }
        // Keyed on the flow object, so collection restarts only if a different flow is returned.
        // It lasts as long as this composition.
        LaunchedEffect(viewModel.effect) {
            viewModel.effect.collect(WorkoutPhotoEffectHandler(onBack, onEdit, onDelete, launcher1, context, launcher5, launcher3, pendingState))
        }
        // Uses the same action arguments as the top bar arrow, so system back and the arrow behave
        // alike.
        BackHandler(onBack = SummaryAction(viewModel, 1))
        // A null modifier falls back to a plain Modifier. The content lambda receives the
        // scaffold's inner padding.
        Scaffold(
            modifier = (modifier ?: Modifier).fillMaxSize(),
            topBar = { SummaryTopBar(SummaryAction(viewModel, 1)) },
            containerColor = ColorPalette.background,
        ) { TrackerScreenLambda(viewModel, uiState, messageState, 5).invoke(it) }
        // The value is read once, so every dialog below sees the same state snapshot.
        val state = uiState.value
        SummaryDialogs.textDialog(state.isEditingNotes, state.notes, EventDispatcher(viewModel, 1), SummaryAction(viewModel, 2), SummaryAction(viewModel, 3))
        SummaryDialogs.confirmDialog(state.showDeleteDialog, SummaryAction(viewModel, 0), SummaryAction(viewModel, 4))
        // This cast expects the holder to contain only a String or null.
        val value = messageState.value as String?
        if (value != null) {
            // The selected photo full screen (RouteStartContent kind 0: the path, then the close callback).
            val close = { messageState.value = null }
            // Turning off the platform width lets the content span the screen. Back or an outside
            // tap also runs close, which clears the path and removes the dialog.
            Dialog(close, DialogProperties(usePlatformDefaultWidth = false)) { RouteStartContent(0, value, close).invoke() }
        }
        if (state.showPhotoSourceDialog) {
            PhotoSourceDialog(SummaryAction(viewModel, 5), SummaryAction(viewModel, 6), SummaryAction(viewModel, 7))
        }
        if (state.showPermissionDialog) {
            CameraPermissionDialog(SummaryAction(viewModel, 8), SummaryAction(viewModel, 9))
        }
    }
}

/** Leaves the summary as ScreenContent's actions say: back (0), back to main (1), to main (2). */
@Composable
fun SummaryScreen(
    holder: WorkoutSummaryDataHolder,
    onBack: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    modifier: Modifier?,
    editViewModel: WorkoutEditViewModel?,
) = SummaryScreens.showWorkoutSummary(holder, onBack, onEdit, onDelete, modifier, editViewModel)

/**
 * TopAppBar is an experimental Material3 API and needs this opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SummaryTopBar(onBack: () -> Unit) {
    TopAppBar(
        title = { Text("Workout Summary") },
        navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") } },
    )
}

@Composable
private fun PhotoSourceDialog(onCamera: () -> Unit, onGallery: () -> Unit, onDismiss: () -> Unit) {
    // The confirm slot opens the camera and the dismiss slot opens the gallery. An outside tap or
    // back calls onDismiss, not onGallery.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Add Photo") },
        confirmButton = { TextButton(onClick = onCamera) { Text("Camera") } },
        dismissButton = { TextButton(onClick = onGallery) { Text("Gallery") } },
    )
}

@Composable
private fun CameraPermissionDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // Cancel and dismissing the dialog from outside both call the same onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Camera permission") },
        text = { Text("Allow the camera to take workout photos.") },
        confirmButton = { TextButton(onClick = onConfirm) { Text("Allow") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}
