package app.privacy.listeners

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.PermissionRequest
import com.zaltanex.ZaltaNex
import com.zaltanex.webview.PrivacyWebViewActivity
import androidx.core.content.ContextCompat

/**
 * Listener for camera permission click.
 */
class CameraPermissionClickListener(val activity: PrivacyWebViewActivity, val url: String, val request: PermissionRequest) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // First, ensure app has camera permission
        val appHasCameraPerm = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
        // The site is granted at once only when the app already holds CAMERA.
        if (appHasCameraPerm) {
            // Site is allowed, app permission is granted
            activity.grantedCameraSites.add(
                Uri.parse(activity.webView.url ?: "").host ?: ""
            )
            request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
            ZaltaNex.logDebug("CameraPermission","User allowed camera for site: $url")
        } else {
            // Store the pending request and ask for app camera permission
            activity.pendingPermissionRequest = request
            activity.cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            ZaltaNex.logDebug("CameraPermission","Requesting app camera permission for site: $url")
        }
    }
}
