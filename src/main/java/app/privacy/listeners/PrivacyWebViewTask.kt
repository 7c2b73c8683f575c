package app.privacy.listeners

import android.view.View
import com.zaltanex.ZaltaNex
import com.zaltanex.webview.PrivacyWebViewActivity

/**
 * Runnable task to handle various UI operations on the main thread.
 */
class PrivacyWebViewTask(
    val activity: PrivacyWebViewActivity,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            // Callers post these through runOnUiThread because every kind touches the activity's
            // views.
            0 -> activity.loadingOverlay.visibility = View.GONE
            1 -> {
                ZaltaNex.markPrivacyAccepted()
                activity.finish()
            }
            2 -> activity.webView.reload() // From PopupDismissListener
            // Kinds 3 and 5 make the same call; only the caller differs.
            3 -> activity.showLoading(false) // From ConnectionCheckCoroutine case 1
            4 -> activity.hideLoadingWithMinTime() // From ConnectionCheckCoroutine case 1
            else -> activity.showLoading(false) // From ConnectionCheckCoroutine final block
        }
    }

}
