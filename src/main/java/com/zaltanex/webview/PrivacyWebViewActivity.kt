/*
 * Shows one web page chosen by the launching Intent and manages the overlays around its loading.
 * onCreate reads the extras and registers the permission and file-chooser launchers. It then binds
 * the views, configures the WebView and starts a connection check that drives the first load. The
 * client, chrome, listener and coroutine classes receive this activity and call back into its
 * non-private members, such as the loading and retry methods and the dialogs. Every coroutine here
 * runs in activityScope on the main thread, and onDestroy cancels them all.
 */
package com.zaltanex.webview

import app.privacy.listeners.ActionClickListener
import app.privacy.listeners.CameraPermissionClickListener
import app.privacy.listeners.CameraPermissionDenyListener
import app.privacy.listeners.ConnectionCheckCoroutine
import app.privacy.listeners.ExitToBackgroundListener
import app.privacy.listeners.PermissionResultHandler
import app.privacy.listeners.PrivacyAcceptBridge
import app.privacy.listeners.PrivacyWebViewCallback
import app.privacy.listeners.PrivacyWebViewTask
import app.privacy.listeners.WebChromeHandler
import app.privacy.listeners.WebViewClientHandler

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.zaltanex.NotificationService
import com.zaltanex.ResourceIds
import com.zaltanex.ZaltaNex
import com.zaltanex.databinding.ActivityPrivacyWebviewBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Screen that shows the privacy page (the consent gate), the support page or any other page, with
 * a loading overlay, a connection overlay with retry, pull-to-refresh, popups, camera and file
 * requests of the page, and the page's accept bridge.
 */
class PrivacyWebViewActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_IS_PRIVACY_POLICY = "extra_is_privacy_policy"
        private const val EXTRA_IS_AUTOMATIC = "extra_is_automatic"
        /**
         * Durations in milliseconds: the minimum time the loading overlay stays up, the wait
         * before an automatic retry, and the wait before a still-loading page is checked for lost
         * connection.
         */
        private const val MIN_LOADING_MS = 500L
        private const val AUTO_RETRY_MS = 5_000L
        private const val SLOW_CONNECTION_MS = 15_000L

        /** Hosts opened in the Diia app instead of the WebView. */
        val trustedHosts: Set<String> = PopupWebViewDialog.DIIA_HOSTS

        /**
         * Builds the intent onCreate reads. A missing url extra becomes an empty string there, and
         * missing flags become false.
         */
        fun createIntent(context: Context, url: String, isPrivacyPolicy: Boolean, isAutomatic: Boolean): Intent {
            return Intent(context, PrivacyWebViewActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_IS_PRIVACY_POLICY, isPrivacyPolicy)
                putExtra(EXTRA_IS_AUTOMATIC, isAutomatic)
            }
        }
    }

    /**
     * Bound from the layout in onCreate. Reading any of these before setContentView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webView: WebView
    lateinit var progressBar: ProgressBar
    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var loadingOverlay: FrameLayout
    lateinit var connectionErrorOverlay: FrameLayout
    lateinit var autoRetryText: TextView

    @JvmField var url: String = ""
    @JvmField var isAutomatic: Boolean = false
    var isPrivacyPolicy: Boolean = false
    @JvmField val activityScope: CoroutineScope = MainScope()
    /**
     * Set by showLoading(true) and read by remainingMinTime.
     */
    @JvmField var loadStartTime: Long = 0L
    @JvmField var canGoBackInWebView: Boolean = false
    /**
     * When true, handleNotificationPermission returns at once, so the prompt is asked for at most
     * once while it stays set.
     */
    @JvmField var notificationPermissionHandled: Boolean = false
    /**
     * Hold the page's camera request and file-chooser callback between the prompt and the
     * launcher's result.
     */
    var pendingPermissionRequest: PermissionRequest? = null
    var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    val grantedCameraSites: MutableSet<String> = mutableSetOf()
    /**
     * Assigned in onCreate because registerForActivityResult must run before the activity reaches
     * STARTED, otherwise it throws.
     */
    lateinit var cameraPermissionLauncher: ActivityResultLauncher<String>
    lateinit var fileChooserLauncher: ActivityResultLauncher<Intent>

    /**
     * Kept so that a new start cancels the previous timer instead of leaving two running.
     */
    private var autoRetryJob: Job? = null
    private var slowConnectionJob: Job? = null

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        url = intent.getStringExtra(EXTRA_URL) ?: ""
        isPrivacyPolicy = intent.getBooleanExtra(EXTRA_IS_PRIVACY_POLICY, false)
        isAutomatic = intent.getBooleanExtra(EXTRA_IS_AUTOMATIC, false)

        // One callback class is reused with a different int for each role. Here 0 receives the
        // Boolean permission result, below 1 receives the ActivityResult, and 2 serves as the
        // insets listener.
        cameraPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            PrivacyWebViewCallback(this, 0) as ActivityResultCallback<Boolean>
        )
        fileChooserLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            PrivacyWebViewCallback(this, 1) as ActivityResultCallback<ActivityResult>
        )

        val binding = ActivityPrivacyWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        webView = binding.webview
        progressBar = binding.progressBar
        swipeRefresh = binding.swipeRefresh
        loadingOverlay = binding.loadingOverlay
        connectionErrorOverlay = binding.connectionErrorOverlay
        autoRetryText = binding.autoRetryText

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, PrivacyWebViewCallback(this, 2))

        val settings = webView.settings
        // Multiple-window support together with JavaScript window opening lets window.open reach
        // the chrome client's onCreateWindow.
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.allowFileAccess = true
        settings.allowContentAccess = true
        settings.mediaPlaybackRequiresUserGesture = false
        settings.setSupportMultipleWindows(true)
        settings.javaScriptCanOpenWindowsAutomatically = true
        // LOAD_DEFAULT follows the HTTP cache headers.
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        // The custom user agent is set only when ZaltaNex has one; otherwise the WebView keeps its
        // default.
        if (ZaltaNex.userAgent.isNotEmpty()) {
            settings.userAgentString = ZaltaNex.userAgent
        }
        // WebView blocks third-party cookies by default; this allows them for this view only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        // The feature check avoids calling setPaymentRequestEnabled on WebView builds that lack
        // the Payment Request feature.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.PAYMENT_REQUEST)) {
            WebSettingsCompat.setPaymentRequestEnabled(settings, false)
        }

        webView.webViewClient = WebViewClientHandler(2, this)
        webView.webChromeClient = WebChromeHandler(2, this)
        // The bridge is added only on the privacy page, and only when the config exists and the
        // callback name is non-empty.
        if (isPrivacyPolicy) {
            // The page calls window.<privacyCallback>.onPrivacyAccepted() when the user accepts.
            ZaltaNex.config?.privacyCallback?.takeIf { it.isNotEmpty() }?.let { name ->
                webView.addJavascriptInterface(PrivacyAcceptBridge(this), name)
            }
        }

        swipeRefresh.setOnRefreshListener {
            // Pull-to-refresh runs the same connection-check coroutine as the first load, with
            // kind 4 instead of 5.
            activityScope.launch { ConnectionCheckCoroutine(this@PrivacyWebViewActivity, 4)() }
        }
        binding.retryButton.setOnClickListener(ActionClickListener(2, this))

        // Back follows a fixed order: ZaltaNex is told first, then web history is used if there is
        // any, then the privacy page asks before leaving while consent is missing, and otherwise
        // the activity finishes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                ZaltaNex.handleBackButtonPress()
                if (webView.canGoBack()) {
                    webView.goBack()
                } else if (isPrivacyPolicy && !ZaltaNex.privacyAccepted) {
                    showQuitConfirmation()
                } else {
                    finish()
                }
            }
        })

        // Showing the overlay also stamps loadStartTime before the first check starts.
        showLoading(true)
        activityScope.launch { ConnectionCheckCoroutine(this@PrivacyWebViewActivity, 5)() }
    }

    override fun onDestroy() {
        // The scope is cancelled first so that no delayed job touches views after destruction.
        activityScope.cancel()
        ZaltaNex.notifyWebViewClosed()
        super.onDestroy()
    }

    @Deprecated("Forwards the notification permission result")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the request code and results so NotificationService can match them to its own
        // request.
        NotificationService.onRequestPermissionsResult(requestCode, grantResults)
    }

    fun showLoading(show: Boolean) {
        if (show) {
            loadStartTime = System.currentTimeMillis()
            loadingOverlay.visibility = View.VISIBLE
        } else {
            loadingOverlay.visibility = View.GONE
        }
    }

    /** Hides the loading overlay once it has been shown for at least MIN_LOADING_MS. */
    fun hideLoadingWithMinTime() {
        // Waits out the rest of the minimum time, then hides the overlay through
        // PrivacyWebViewTask kind 0.
        activityScope.launch {
            delay(remainingMinTime())
            runOnUiThread(PrivacyWebViewTask(this@PrivacyWebViewActivity, 0))
        }
    }

    fun hideProgressBarWithMinTime() {
        activityScope.launch {
            delay(remainingMinTime())
            progressBar.visibility = View.GONE
            // Also stops the slow-connection check so it cannot raise the overlay after the page
            // has finished.
            slowConnectionJob?.cancel()
        }
    }

    /**
     * Example: if loading started 200 ms ago, this returns 500 − 200 = 300 ms. If it started 800
     * ms ago, the result is −300, which is clamped to 0.
     */
    private fun remainingMinTime(): Long =
        (MIN_LOADING_MS - (System.currentTimeMillis() - loadStartTime)).coerceAtLeast(0L)

    fun showConnectionOverlay() {
        // Both loaders are hidden so that only the error overlay is visible.
        loadingOverlay.visibility = View.GONE
        progressBar.visibility = View.GONE
        connectionErrorOverlay.visibility = View.VISIBLE
    }

    fun hideConnectionOverlay() {
        // Cancels any pending automatic retry so it cannot fire after the overlay is gone.
        autoRetryJob?.cancel()
        autoRetryText.visibility = View.GONE
        connectionErrorOverlay.visibility = View.GONE
    }

    /** Shows the connection overlay and retries the load after AUTO_RETRY_MS. */
    fun startAutoRetry() {
        showConnectionOverlay()
        // A repeated call restarts the five-second countdown rather than queuing a second retry;
        // each call schedules one retry.
        autoRetryJob?.cancel()
        autoRetryText.visibility = View.VISIBLE
        autoRetryJob = activityScope.launch {
            delay(AUTO_RETRY_MS)
            ConnectionCheckCoroutine(this@PrivacyWebViewActivity, 1)()
        }
    }

    /** Shows the progress bar and, if the page is still loading after a while with no connection, the overlay. */
    fun startSlowConnectionDetection() {
        progressBar.visibility = View.VISIBLE
        slowConnectionJob?.cancel()
        slowConnectionJob = activityScope.launch {
            delay(SLOW_CONNECTION_MS)
            // After 15 s both conditions must hold: the progress bar is still visible and the
            // suspend network check reports no connection.
            if (progressBar.visibility == View.VISIBLE && !isNetworkAvailable()) {
                showConnectionOverlay()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun handleNotificationPermission(url: String) {
        if (notificationPermissionHandled) return
        val skipParam = ZaltaNex.config?.notificationsSkipParam ?: ""
        // The request is skipped only when the skip parameter is non-empty and NotificationService
        // matches it against this URL.
        if (skipParam.isNotEmpty() && NotificationService.shouldSkipNotificationRequest(url, skipParam)) return
        NotificationService.requestPermission(this, PermissionResultHandler(this) as (Boolean) -> Unit)
    }

    fun hasCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    fun showCameraPermissionDialog(host: String, request: PermissionRequest) {
        // setCancelable(false) leaves the two buttons as the only way to close the dialog.
        AlertDialog.Builder(this)
            .setTitle(ResourceIds.string.camera_permission_title)
            .setMessage(getString(ResourceIds.string.camera_permission_message, host))
            .setPositiveButton(ResourceIds.string.camera_permission_allow, CameraPermissionClickListener(this, host, request))
            .setNegativeButton(ResourceIds.string.camera_permission_deny, CameraPermissionDenyListener(request, host))
            .setCancelable(false)
            .show()
    }

    fun showAppNotInstalledDialog() {
        // The OK button has no listener; it only closes the dialog.
        AlertDialog.Builder(this)
            .setTitle(ResourceIds.string.app_not_installed_title)
            .setMessage(ResourceIds.string.app_not_installed_message)
            .setPositiveButton(ResourceIds.string.app_not_installed_ok, null)
            .show()
    }

    private fun showQuitConfirmation() {
        // Cancel only closes the dialog; confirm hands off to ExitToBackgroundListener.
        AlertDialog.Builder(this)
            .setTitle(ResourceIds.string.quit_confirmation_title)
            .setMessage(ResourceIds.string.quit_confirmation_message)
            .setPositiveButton(ResourceIds.string.quit_confirmation_yes, ExitToBackgroundListener(this))
            .setNegativeButton(ResourceIds.string.quit_confirmation_cancel, null)
            .show()
    }

    suspend fun isNetworkAvailable(): Boolean = ZaltaNex.hasConnection()
}
