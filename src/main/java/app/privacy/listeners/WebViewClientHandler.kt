/*
 * Routes WebViewClient page-load and navigation callbacks to one of three hosts chosen by mode,
 * casting target to that host's type. Page start and finish toggle each host's progress indicator.
 * For the main privacy activity they also drive swipe-refresh, slow-connection detection,
 * back-navigation state and the offline overlay. The two shouldOverrideUrlLoading variants decide
 * for each URL whether the WebView loads it (false) or the app consumes it (true), sending non-web
 * schemes and certain hosts to external apps or to the store. Only mode 1 gets its own routing in
 * the String variant, while the request variant covers every mode.
 */
package app.privacy.listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.zaltanex.ZaltaNex
import com.zaltanex.webview.PopupWebViewActivity
import com.zaltanex.webview.PopupWebViewDialog
import com.zaltanex.webview.PrivacyWebViewActivity

import kotlinx.coroutines.launch

// mode selects the host: 0 = PopupWebViewActivity, 1 = PopupWebViewDialog, otherwise PrivacyWebViewActivity
class WebViewClientHandler(val mode: Int, val target: Any) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        when (mode) {
            0 -> {
                super.onPageFinished(view, url)
                val activity = target as PopupWebViewActivity
                activity.progressBar.visibility = View.GONE
            }
            1 -> {
                super.onPageFinished(view, url)
                val popup = target as PopupWebViewDialog
                popup.progressBar.visibility = View.GONE
            }
            else -> {
                super.onPageFinished(view, url)
                val activity = target as PrivacyWebViewActivity
                // For the main activity a finished load also records whether WebView history
                // allows going back, with a null view counting as no history. It also clears the
                // offline overlay if an earlier error had shown it.
                activity.hideProgressBarWithMinTime()
                activity.canGoBackInWebView = view?.canGoBack() ?: false
                if (activity.connectionErrorOverlay.visibility == View.VISIBLE) {
                    activity.hideConnectionOverlay()
                }
                // Notification handling is given the finished URL, and a null or empty URL skips
                // it.
                if (!url.isNullOrEmpty()) {
                    activity.handleNotificationPermission(url)
                }
            }
        }
    }

    /**
     * For the popup modes the bar is only made visible here; its progress value comes from
     * WebChromeHandler.onProgressChanged.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        when (mode) {
            0 -> {
                super.onPageStarted(view, url, favicon)
                val activity = target as PopupWebViewActivity
                activity.progressBar.visibility = View.VISIBLE
            }
            1 -> {
                super.onPageStarted(view, url, favicon)
                val popup = target as PopupWebViewDialog
                popup.progressBar.visibility = View.VISIBLE
            }
            else -> {
                super.onPageStarted(view, url, favicon)
                val activity = target as PrivacyWebViewActivity
                // Starting a load stops any swipe-to-refresh spinner and begins slow-connection
                // detection for this load.
                activity.showLoading(false)
                activity.swipeRefresh.isRefreshing = false
                activity.startSlowConnectionDetection()
            }
        }
    }

    /**
     * Every error, including one for an image or script, hides the progress indicator, but the
     * offline overlay is considered only for main-frame failures.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        when (mode) {
            0 -> {
                super.onReceivedError(view, request, error)
                val activity = target as PopupWebViewActivity
                activity.progressBar.visibility = View.GONE
            }
            1 -> {
                super.onReceivedError(view, request, error)
                val popup = target as PopupWebViewDialog
                popup.progressBar.visibility = View.GONE
            }
            else -> {
                super.onReceivedError(view, request, error)
                val activity = target as PrivacyWebViewActivity
                activity.hideProgressBarWithMinTime()
                if (request?.isForMainFrame == true) {
                    // The network check runs in a coroutine in activityScope. The overlay appears
                    // only when no connection is found and the activity is not finishing, so a
                    // main-frame error while the network is up shows nothing more.
                    activity.activityScope.launch {
                        val hasConnection = activity.isNetworkAvailable()
                        if (!hasConnection && !activity.isFinishing) {
                            activity.showConnectionOverlay()
                        }
                    }
                }
            }
        }
    }

    /**
     * This older String-based callback gets its own routing only in mode 1, which matches the mode
     * 1 branch of the WebResourceRequest variant; every other mode runs the default.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        when (mode) {
            1 -> {
                val popup = target as PopupWebViewDialog
                // The returns inside let leave shouldOverrideUrlLoading itself because let is
                // inline, so the final return false runs only for a null url.
                url?.let { urlString ->
                    val uri = Uri.parse(urlString)
                    val scheme = uri.scheme?.lowercase()
                    ZaltaNex.logDebug("PopupWebView", "Navigation in popup (deprecated method): $urlString")
                    return when {
                        urlString.startsWith("intent://") -> popup.handleIntentUri(urlString)
                        scheme == "http" || scheme == "https" -> {
                            val host = uri.host
                            // An http or https link whose host is in DIIA_HOSTS goes to
                            // handleDiiaLink and is consumed; any other web host loads in the
                            // popup.
                            if (host in PopupWebViewDialog.DIIA_HOSTS) {
                                popup.handleDiiaLink(uri)
                                true
                            } else {
                                false
                            }
                        }
                        // Only file, data, about and javascript can still match here, since the
                        // branch above already took http and https; these load in the popup.
                        scheme in arrayOf("http", "https", "file", "data", "about", "javascript") -> false
                        else -> {
                            // Any other scheme, including a URI with no scheme, is offered to an
                            // external app. The popup is dismissed only if startActivity succeeds,
                            // and the navigation is consumed either way.
                            try {
                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                popup.context.startActivity(intent)
                                popup.dismiss()
                            } catch (e: Exception) {
                                ZaltaNex.logWarning("PopupWebView", "Failed to launch external app from popup (deprecated): $uri", e)
                            }
                            true
                        }
                    }
                }
                return false
            }
            else -> return super.shouldOverrideUrlLoading(view, url)
        }
    }

    /**
     * In every mode a null request or URL returns false and the WebView loads as usual; the
     * returns inside each let leave this method directly.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        when (mode) {
            0 -> {
                val activity = target as PopupWebViewActivity
                request?.url?.let { uri ->
                    val scheme = uri.scheme?.lowercase()
                    val urlString = uri.toString()
                    ZaltaNex.logDebug("PopupWebViewActivity", "Navigation in popup activity: $urlString")
                    if (scheme !in arrayOf("http", "https", "file", "data", "about", "javascript")) {
                        try {
                            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                            activity.closePopup()
                        } catch (e: Exception) {
                            // No app handles the link; the navigation is still consumed
                        }
                        return true
                    }
                }
                return false
            }
            1 -> {
                val popup = target as PopupWebViewDialog
                // Mode 1 applies the same rules as the String variant above.
                request?.url?.let { uri ->
                    val scheme = uri.scheme?.lowercase()
                    val urlString = uri.toString()
                    ZaltaNex.logDebug("PopupWebView", "Navigation in popup: $urlString")
                    return when {
                        urlString.startsWith("intent://") -> popup.handleIntentUri(urlString)
                        scheme == "http" || scheme == "https" -> {
                            val host = uri.host
                            if (host in PopupWebViewDialog.DIIA_HOSTS) {
                                popup.handleDiiaLink(uri)
                                true
                            } else {
                                false
                            }
                        }
                        scheme in arrayOf("http", "https", "file", "data", "about", "javascript") -> false
                        else -> {
                            try {
                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                popup.context.startActivity(intent)
                                popup.dismiss()
                            } catch (e: Exception) {
                                ZaltaNex.logWarning("PopupWebView", "Failed to launch external app from popup: $uri", e)
                            }
                            true
                        }
                    }
                }
                return false
            }
            else -> {
                val activity = target as PrivacyWebViewActivity
                request?.url?.let { uri ->
                    val scheme = uri.scheme?.lowercase()
                    val urlString = uri.toString()
                    ZaltaNex.logDebug("PrivacyWebViewClient", "shouldOverrideUrlLoading: $urlString")
                    return when {
                        urlString.contains("pay.google.com") ||
                        urlString.contains("google.com/pay") ||
                        urlString.contains("googlepay") -> {
                            ZaltaNex.logDebug("PrivacyWebViewClient", "Google Pay URL detected: $urlString - canceling navigation to force popup window (fixes OR_BIBED_11)")
                            true
                        }
                        urlString.startsWith("intent://") -> {
                            try {
                                // The parsed intent is limited to browsable activities, and any
                                // explicit component and selector are removed, so it resolves only
                                // by its action, data and categories.
                                val intent = Intent.parseUri(urlString, Intent.URI_INTENT_SCHEME).apply {
                                    addCategory(Intent.CATEGORY_BROWSABLE)
                                    component = null
                                    selector = null
                                }
                                activity.startActivity(intent)
                                ZaltaNex.logDebug("PrivacyWebViewClient", "Intent URI handled successfully: $urlString")
                                true
                            } catch (e: Exception) {
                                // On any failure, including no matching app, the URI is parsed
                                // again to read browser_fallback_url, which opens as a plain VIEW
                                // link; without one, the store listing for the hard-coded package
                                // opens.
                                ZaltaNex.logWarning("PrivacyWebViewClient", "Intent not found, trying fallback", e)
                                try {
                                    val intent = Intent.parseUri(urlString, Intent.URI_INTENT_SCHEME)
                                    val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                                    if (!fallbackUrl.isNullOrEmpty()) {
                                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)))
                                        ZaltaNex.logDebug("PrivacyWebViewClient", "Intent fallback URL used: $fallbackUrl")
                                    } else {
                                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ua.gov.diia.app")))
                                        ZaltaNex.logDebug("PrivacyWebViewClient", "Intent fallback to Play Store for Diia")
                                    }
                                } catch (fallbackError: Exception) {
                                    ZaltaNex.logError("PrivacyWebViewClient", "Failed to handle fallback for intent://", fallbackError)
                                }
                                true
                            }
                        }
                        scheme == "http" || scheme == "https" -> {
                            val host = uri.host
                            // Hosts in trustedHosts open in the hard-coded package. If
                            // getPackageInfo throws because the package is absent, its market
                            // listing opens instead.
                            // When no app takes either link, it loads in the WebView.
                            if (host in PrivacyWebViewActivity.trustedHosts) {
                                try {
                                    activity.packageManager.getPackageInfo("ua.gov.diia.app", 0)
                                } catch (e: Exception) {
                                    val playStoreIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ua.gov.diia.app"))
                                    playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    try { activity.startActivity(playStoreIntent) } catch (e: ActivityNotFoundException) { return false }
                                    ZaltaNex.logDebug("PrivacyWebViewClient", "Diia not installed, redirecting to Play Store")
                                    return true
                                }
                                // The link opens as a browsable VIEW restricted to that package.
                                // Like the store intent above, it carries FLAG_ACTIVITY_NEW_TASK.
                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                intent.setPackage("ua.gov.diia.app")
                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                try { activity.startActivity(intent) } catch (e: ActivityNotFoundException) { return false }
                                ZaltaNex.logDebug("PrivacyWebViewClient", "Diia link opened in app: $uri")
                                true
                            } else {
                                false
                            }
                        }
                        // As in mode 1, only file, data, about and javascript can still match
                        // here, and they load in the WebView.
                        scheme in arrayOf("http", "https", "file", "data", "about", "javascript") -> false
                        else -> {
                            // Other schemes, such as tel: or mailto:, go to an external app. If
                            // none can take them, the user sees the not-installed dialog, and the
                            // navigation is consumed either way.
                            try {
                                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                                true
                            } catch (e: Exception) {
                                activity.showAppNotInstalledDialog()
                                true
                            }
                        }
                    }
                }
                // Reached only when request or its URL is null.
                return false
            }
        }
    }
}
