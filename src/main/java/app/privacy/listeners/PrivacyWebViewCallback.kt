/*
 * Serves a PrivacyWebViewActivity as both an activity-result callback and a window-insets
 * listener. The kind given at construction decides whether a result answers the app camera
 * permission request or a file chooser; each path takes the pending request or callback stored on
 * the activity, clears that field, then completes it. Inset handling pads three layout views by
 * the system-bar insets.
 */
package app.privacy.listeners

import android.app.Activity
import android.net.Uri
import android.view.View
import android.webkit.PermissionRequest
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.zaltanex.ZaltaNex
import com.application.R
import com.zaltanex.webview.PrivacyWebViewActivity

class PrivacyWebViewCallback(
    val activity: PrivacyWebViewActivity,
    val kind: Int,
) :
    ActivityResultCallback<Any?>, OnApplyWindowInsetsListener {
    /**
     * kind picks the cast: 0 expects a Boolean, any other kind an ActivityResult; a value of the other type
     * throws ClassCastException.
     */
    override fun onActivityResult(value: Any?) {
        when (kind) {
            0 -> {
                val isGranted = value as Boolean
                val request = activity.pendingPermissionRequest
                // Cleared before use so a later result cannot answer the same request twice; with
                // no pending request the result is dropped.
                activity.pendingPermissionRequest = null
                if (request != null) {
                    if (isGranted) {
                        // Grants only video capture, the same resource
                        // CameraPermissionClickListener grants when the app permission is already
                        // held.
                        request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
                        ZaltaNex.logDebug("CameraPermission","Camera permission granted, granting to WebView")
                    } else {
                        request.deny()
                        ZaltaNex.logDebug("CameraPermission","Camera permission denied")
                    }
                }
            }
            else -> {
                val result = value as ActivityResult
                val callback = activity.fileChooserCallback
                // Cleared first, like the camera request; a cancelled pick or missing data sends
                // null to the callback, which tells the WebView nothing was chosen.
                activity.fileChooserCallback = null
                if (callback != null) {
                    val resultCode = result.resultCode
                    val data = result.data
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        // Handle single or multiple selections
                        val results = mutableListOf<Uri>()
                        // A single pick arrives in data.data and several in clipData; picking
                        // three files can give a clipData of three items, each URI appended in
                        // order, with null items skipped.
                        data.data?.let { results.add(it) }
                        data.clipData?.let { clip ->
                            for (i in 0 until clip.itemCount) {
                                clip.getItemAt(i)?.uri?.let { results.add(it) }
                            }
                        }
                        callback.onReceiveValue(results.toTypedArray())
                    } else {
                        callback.onReceiveValue(null)
                    }
                }
            }
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Safe-area insets to pad the views by
        val safe = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Pad the refresh layout and both overlays
        arrayOf(
            activity.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout?>(R.id.swipe_refresh),
            activity.findViewById<FrameLayout?>(R.id.loading_overlay),
            activity.findViewById<FrameLayout?>(R.id.connection_error_overlay)
        ).forEach { view ->
            view?.setPadding(safe.left, safe.top, safe.right, safe.bottom)
        }
        ZaltaNex.logDebug(
            "PrivacyWebViewClient",
            "Applied safe area padding: top=${safe.top}, bottom=${safe.bottom}, left=${safe.left}, right=${safe.right}"
        )
        // The insets are returned unchanged rather than consumed.
        return insets
    }
}
