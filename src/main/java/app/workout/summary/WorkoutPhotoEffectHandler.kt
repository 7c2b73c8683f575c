/*
 * Collects workout effects and turns each one into a UI action. Three effects call back into the
 * caller, and three start an activity launcher for the image picker, the camera or the camera
 * permission. Before the camera launches, a fresh cache file URI is created and stored in
 * photoUri. Idle, AppComponent and ResetWorkoutAction do nothing.
 */
package app.workout.summary

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

class WorkoutPhotoEffectHandler(
    private val onCameraCancelled: () -> Unit,
    private val onPermissionDenied: () -> Unit,
    private val onDismissed: () -> Unit,
    private val pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest>,
    private val context: Context,
    private val takePhotoLauncher: ActivityResultLauncher<Uri>,
    private val permissionLauncher: ActivityResultLauncher<String>,
    private val photoUri: MutableState<Uri?>,
) : FlowCollector<Any?> {

    override suspend fun emit(o: Any?) {
        // Any value that is not a WorkoutEffect fails this cast and throws.
        val j1 = o as WorkoutEffect
        if (j1 is CameraCancelled) {
            onCameraCancelled()
        } else if (j1 is PermissionDenied) {
            onPermissionDenied()
        } else if (j1 is Dismissed) {
            onDismissed()
        } else if (j1 !is Idle) {
            if (j1 is CountChanged) {
                pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            } else if (j1 is DismissDialogAction) {
                // The camera writes into a cache file shared through the app's FileProvider.
                val file = File(context.cacheDir, "workout_photo_" + System.currentTimeMillis() + ".jpg")
                // getUriForFile throws unless the app declares a provider with this exact
                // authority.
                val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
                photoUri.value = uri
                takePhotoLauncher.launch(uri)
            } else if (j1 is SaveAction) {
                permissionLauncher.launch("android.permission.CAMERA")
            } else if (j1 !is AppComponent && j1 !is ResetWorkoutAction) {
                // Any other effect type ends the collection with an exception.
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
