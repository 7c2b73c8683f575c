/*
 * Runs one of several connectivity or notification-topic steps for a PrivacyWebViewActivity,
 * chosen by the integer kind given at construction. A caller either awaits invoke from a suspend
 * context or uses launchIn to start it as a job in a scope. Connectivity branches query
 * ZaltaNex.hasConnection, then toggle the connection overlay, post PrivacyWebViewTask runnables to
 * the UI thread for loading state, and load or reload the web view; topic branches only log how
 * the subscription went.
 */
package app.privacy.listeners

import com.zaltanex.NotificationService
import com.zaltanex.ZaltaNex
import com.zaltanex.webview.PrivacyWebViewActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Coroutine to check connection or subscribe to the locale topic and update UI.
 */
class ConnectionCheckCoroutine(val activity: PrivacyWebViewActivity, val kind: Int) {
    /** Runs this check in scope (for callers in Java). */
    fun launchIn(scope: CoroutineScope): Job = scope.launch { invoke() }

    suspend operator fun invoke() {
        when (kind) {
            // Kind 0 acts only when offline; when a connection exists nothing changes.
            0 -> {
                val isConnected = ZaltaNex.hasConnection()
                if (!isConnected) {
                    activity.showConnectionOverlay()
                }
            }

            // Online: hide the overlay, post task kind 3 (showLoading(false)), then load
            // activity.url with the ZaltaNex user agent as a header. Offline: post task kind 4
            // (hideLoadingWithMinTime), and auto-retry only if isAutomatic is set.
            1 -> {
                val isConnected = ZaltaNex.hasConnection()
                if (isConnected) {
                    activity.hideConnectionOverlay()
                    activity.runOnUiThread(PrivacyWebViewTask(activity, 3))
                    val headers = mutableMapOf("User-Agent" to ZaltaNex.userAgent)
                    activity.webView.loadUrl(activity.url, headers)
                } else {
                    activity.runOnUiThread(PrivacyWebViewTask(activity, 4))
                    if (activity.isAutomatic) {
                        activity.startAutoRetry()
                    }
                }
            }
            2 -> {
                // runCatching turns any exception from the subscription into a failed result, so
                // failure is logged as a warning instead of leaving the coroutine.
                val success = runCatching { NotificationService.subscribeToLocaleTopic(activity) }.isSuccess
                if (success) {
                    ZaltaNex.logDebug("PrivacyWebViewClient","Successfully subscribed to locale-based topic")
                } else {
                    ZaltaNex.logWarning("PrivacyWebViewClient","Failed to subscribe to locale-based topic")
                }
            }
            // Same subscription as kind 2; only the debug message differs.
            3 -> {
                val success = runCatching { NotificationService.subscribeToLocaleTopic(activity) }.isSuccess
                if (success) {
                    ZaltaNex.logDebug("PrivacyWebViewClient","Successfully subscribed to locale-based topic after permission granted")
                } else {
                    ZaltaNex.logWarning("PrivacyWebViewClient","Failed to subscribe to locale-based topic")
                }
            }
            4 -> {
                val isConnected = ZaltaNex.hasConnection()
                if (isConnected) {
                    activity.webView.reload()
                } else {
                    // Stops the swipe-refresh spinner before showing the overlay, since no reload
                    // will end it.
                    activity.swipeRefresh.setRefreshing(false)
                    activity.showConnectionOverlay()
                }
            }
            else -> {
                // Any kind other than 0 to 4 lands here; online posts task kind 5, which
                // PrivacyWebViewTask's else branch runs as showLoading(false).
                val isConnected = ZaltaNex.hasConnection()
                if (!isConnected) {
                    activity.hideLoadingWithMinTime()
                    activity.showConnectionOverlay()
                } else {
                    activity.runOnUiThread(PrivacyWebViewTask(activity, 5))
                    val headers = mutableMapOf("User-Agent" to ZaltaNex.userAgent)
                    activity.webView.loadUrl(activity.url, headers)
                }
            }
        }
    }
}
