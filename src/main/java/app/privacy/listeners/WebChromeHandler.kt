/*
 * Routes WebView browser-chrome callbacks to one of three hosts chosen by mode, casting target to
 * that host's type on every call. The popup hosts get progress and title updates and close when
 * the page closes its window. The main privacy activity also opens new windows in a
 * PopupWebViewDialog, decides camera access per site and runs the file picker through its own
 * launchers. Several callbacks act only for exactly mode 2 and fall back to the WebChromeClient
 * defaults for every other mode, while onProgressChanged treats any mode other than 0 and 1 as the
 * privacy activity. Because target is cast rather than checked, it must match the mode.
 */
package app.privacy.listeners

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.zaltanex.ZaltaNex
import com.zaltanex.webview.PopupWebViewActivity
import com.zaltanex.webview.PopupWebViewDialog
import com.zaltanex.webview.PrivacyWebViewActivity

// mode selects the host: 0 = PopupWebViewActivity, 1 = PopupWebViewDialog, otherwise PrivacyWebViewActivity
class WebChromeHandler(val mode: Int, val target: Any) : WebChromeClient() {

    /**
     * Only the two popup modes close their host when the page calls window.close(); any other mode
     * keeps the default behaviour and its host stays open.
     */
    override fun onCloseWindow(view: WebView?) {
        when (mode) {
            0 -> {
                super.onCloseWindow(view)
                (target as PopupWebViewActivity).closePopup()
            }
            1 -> {
                super.onCloseWindow(view)
                (target as PopupWebViewDialog).dismiss()
            }
            else -> super.onCloseWindow(view)
        }
    }

    /**
     * Only mode 2 supplies new windows: the dialog is built from resultMsg, and returning true
     * tells WebView a window is being provided, while false tells it none was created.
     */
    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        when (mode) {
            2 -> {
                val activity = target as PrivacyWebViewActivity
                ZaltaNex.logDebug(
                    "PrivacyWebView",
                    "onCreateWindow called for potential Google Pay popup: isDialog=$isDialog, isUserGesture=$isUserGesture, hasResultMsg=${resultMsg != null}"
                )
                // Without the message there is nothing to hand the new window back through, so no
                // popup is opened.
                if (resultMsg == null) {
                    ZaltaNex.logWarning("PrivacyWebView", "onCreateWindow: resultMsg is null - Google Pay popup may fail")
                    return false
                }
                try {
                    val popupDialog = PopupWebViewDialog(activity, resultMsg)
                    // The listener is attached before show(), so a dismissal that follows straight
                    // after showing still reaches it.
                    popupDialog.setOnDismissListener(PopupDismissListener(activity))
                    popupDialog.show()
                    ZaltaNex.logDebug("PrivacyWebView", "Popup dialog created for Google Pay - Payment Request API disabled to force popup approach")
                    return true
                } catch (e: Exception) {
                    // Any failure while building or showing the dialog is logged and reported to
                    // WebView as no window created.
                    ZaltaNex.logError("PrivacyWebView", "Failed to create Google Pay popup", e)
                    return false
                }
            }
            else -> return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
        }
    }

    /**
     * In mode 2, a request that includes video capture is judged by the host of the page currently
     * loaded in the main WebView, not by the request's own origin, and every other request is
     * denied. Example: a host already in grantedCameraSites, with the app not yet holding CAMERA,
     * waits on the system prompt instead of being granted at once.
     */
    override fun onPermissionRequest(request: PermissionRequest) {
        when (mode) {
            2 -> {
                val activity = target as PrivacyWebViewActivity
                if (PermissionRequest.RESOURCE_VIDEO_CAPTURE in request.resources) {
                    val currentUrl = activity.webView.url ?: ""
                    // A URL with no host is keyed as "unknown", so all such pages share one entry
                    // in grantedCameraSites.
                    val siteHost = Uri.parse(currentUrl).host ?: "unknown"
                    ZaltaNex.logDebug("CameraPermission", "Camera permission requested by: $siteHost")
                    if (siteHost in activity.grantedCameraSites) {
                        if (activity.hasCameraPermission()) {
                            // Only video capture is granted, even when audio capture is asked for
                            // alongside the camera.
                            request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
                            ZaltaNex.logDebug("CameraPermission", "Auto-granted for previously approved site: $siteHost")
                            return
                        } else {
                            // The request is stored unanswered before the system CAMERA prompt
                            // launches, so it can still be resolved once the prompt returns.
                            activity.pendingPermissionRequest = request
                            activity.cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                        }
                    } else {
                        // Hosts not yet approved go to the in-app consent dialog, which is handed
                        // the request to answer.
                        activity.showCameraPermissionDialog(siteHost, request)
                    }
                } else {
                    // Microphone-only and other requests without video capture land here.
                    request.deny()
                }
            }
            else -> super.onPermissionRequest(request)
        }
    }

    /**
     * Progress runs from 0 to 100 and only exactly 100 hides the bar. This callback never shows
     * the bar; for the popup modes, WebViewClientHandler.onPageStarted makes it visible.
     */
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        when (mode) {
            0 -> {
                super.onProgressChanged(view, newProgress)
                val activity = target as PopupWebViewActivity
                activity.progressBar.progress = newProgress
                if (newProgress == 100) {
                    activity.progressBar.visibility = View.GONE
                }
            }
            1 -> {
                super.onProgressChanged(view, newProgress)
                val popup = target as PopupWebViewDialog
                popup.progressBar.progress = newProgress
                if (newProgress == 100) {
                    popup.progressBar.visibility = View.GONE
                }
            }
            else -> {
                super.onProgressChanged(view, newProgress)
                // Any mode other than 0 or 1 reaches this branch, not only mode 2.
                val activity = target as PrivacyWebViewActivity
                activity.progressBar.progress = newProgress
                if (newProgress == 100) {
                    // The main activity hides the bar through hideProgressBarWithMinTime rather
                    // than setting GONE at once, the same call its onPageFinished and
                    // onReceivedError use.
                    activity.hideProgressBarWithMinTime()
                }
            }
        }
    }

    /**
     * A null or empty title leaves the previous title in place. Mode 1 also logs each title it
     * receives, and other modes run only the default.
     */
    override fun onReceivedTitle(view: WebView?, title: String?) {
        when (mode) {
            0 -> {
                super.onReceivedTitle(view, title)
                if (!title.isNullOrEmpty()) {
                    (target as PopupWebViewActivity).titleTextView.text = title
                }
            }
            1 -> {
                super.onReceivedTitle(view, title)
                ZaltaNex.logDebug("PopupWebView", "onReceivedTitle: '$title'")
                if (!title.isNullOrEmpty()) {
                    (target as PopupWebViewDialog).titleTextView.text = title
                    ZaltaNex.logDebug("PopupWebView", "Title updated to: '$title'")
                }
            }
            else -> super.onReceivedTitle(view, title)
        }
    }

    /**
     * Mode 2 only. WebView expects each file chooser callback to be answered once, so the activity
     * holds at most one pending callback at a time.
     */
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        when (mode) {
            2 -> {
                val activity = target as PrivacyWebViewActivity
                // Any callback still pending is answered with null, cancelling that earlier
                // chooser, before the new one is stored.
                activity.fileChooserCallback?.onReceiveValue(null)
                activity.fileChooserCallback = filePathCallback
                return try {
                    val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        val acceptTypes = fileChooserParams?.acceptTypes
                        if (acceptTypes != null && acceptTypes.isNotEmpty() && acceptTypes[0].isNotEmpty()) {
                            type = acceptTypes[0]
                            if (acceptTypes.size > 1) {
                                putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes)
                            }
                        } else {
                            type = "*/*"
                        }
                        if (fileChooserParams?.mode == FileChooserParams.MODE_OPEN_MULTIPLE) {
                            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                        }
                    }
                    // Returning true tells WebView the callback will be answered later, and it
                    // waits in fileChooserCallback until then.
                    activity.fileChooserLauncher.launch(intent)
                    true
                } catch (e: Exception) {
                    // If building or launching the intent throws, the callback is answered with
                    // null and cleared, so WebView is not left waiting, and false is returned.
                    activity.fileChooserCallback?.onReceiveValue(null)
                    activity.fileChooserCallback = null
                    false
                }
            }
            else -> return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        }
    }
}
