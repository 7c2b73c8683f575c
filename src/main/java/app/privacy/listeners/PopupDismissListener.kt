/*
 * Reacts to a popup dialog closing by checking the main web view's current URL, and only when it
 * contains one of three payment substrings posts PrivacyWebViewTask kind 2 to reload that web view
 * on the UI thread.
 */
package app.privacy.listeners

import android.content.DialogInterface
import com.zaltanex.ZaltaNex
import com.zaltanex.webview.PrivacyWebViewActivity

/**
 * Listener for popup dismissal.
 */
class PopupDismissListener(val activity: PrivacyWebViewActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // Reload only when a Google Pay popup closes
        val url = activity.webView.url ?: ""
        if (url.contains("pay.google.com") || url.contains("google.com/pay") || url.contains("googlepay")) {
            ZaltaNex.logDebug("PrivacyWebView","Google Pay popup dismissed - reloading main WebView to refresh payment state")
            activity.runOnUiThread(PrivacyWebViewTask(activity, 2))
        } else {
            ZaltaNex.logDebug("PrivacyWebView","OAuth/other popup dismissed - no reload needed to preserve session state")
        }
    }
}
