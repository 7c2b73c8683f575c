package com.zaltanex.webview

import app.privacy.listeners.ActionClickListener
import app.privacy.listeners.PopupKeyListener
import app.privacy.listeners.WebChromeHandler
import app.privacy.listeners.WebViewClientHandler

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.zaltanex.ZaltaNex
import com.zaltanex.ResourceIds

/**
 * Dialog that hosts a WebView for a popup window handed over through a WebView transport message.
 */
class PopupWebViewDialog(
    context: Context,
    val resultMsg: Message
) : Dialog(context, ResourceIds.style.Theme_ZaltaNex_PopupDialog) {

    lateinit var webView: WebView
    lateinit var titleTextView: TextView
    lateinit var closeButton: ImageButton
    lateinit var progressBar: ProgressBar

    companion object {
        // Hosts of Diia links
        val DIIA_HOSTS: Set<String> = setOf("diia.app", "diia.page.link")
    }

    /**
     * The app counts as installed when the package manager finds the Diia package; any exception
     * from that lookup sends the user to the store page instead. If the chosen launch fails, a
     * warning is logged and the dialog stays open.
     */
    fun handleDiiaLink(uri: Uri) {
        try {
            context.packageManager.getPackageInfo("ua.gov.diia.app", 0)
        } catch (e: Exception) {
            // Diia is not installed: open its store page instead
            val storeIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ua.gov.diia.app"))
            // NEW_TASK lets the launch work even when the dialog's context is not an activity.
            storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try { context.startActivity(storeIntent) } catch (e: ActivityNotFoundException) { ZaltaNex.logWarning("PopupWebView", "No store app for Diia", e); return }
            dismiss()
            ZaltaNex.logDebug("PopupWebView", "Diia not installed in popup, redirecting to Play Store")
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Pinning the package keeps the link from resolving to a browser or another handler.
        // BROWSABLE requires the target activity to accept links from web content.
        intent.setPackage("ua.gov.diia.app")
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try { context.startActivity(intent) } catch (e: ActivityNotFoundException) { ZaltaNex.logWarning("PopupWebView", "Diia does not open $uri", e); return }
        dismiss()
        ZaltaNex.logDebug("PopupWebView", "Diia link opened in app from popup: $uri")
    }

    /**
     * Returns true even when every launch fails, and in that case the dialog is left open. On the
     * first failure the URI is parsed again to find a fallback.
     */
    fun handleIntentUri(url: String): Boolean {
        try {
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // Clearing component and selector makes the parsed intent resolve by action, data and
            // category alone, so the URI cannot name an explicit activity.
            intent.component = null
            intent.selector = null
            context.startActivity(intent)
            dismiss()
            ZaltaNex.logDebug("PopupWebView", "Intent URI handled successfully from popup: $url")
        } catch (e: Exception) {
            ZaltaNex.logWarning("PopupWebView", "Intent not found in popup, trying fallback", e)
            try {
                // Use the browser fallback URL, or the Diia store page when there is none
                val fallbackUrl = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).getStringExtra("browser_fallback_url")
                if (!fallbackUrl.isNullOrEmpty()) {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)))
                    dismiss()
                    ZaltaNex.logDebug("PopupWebView", "Intent fallback URL used from popup: $fallbackUrl")
                } else {
                    // With no fallback URL, this opens the Diia store page whatever app the intent
                    // URI named.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ua.gov.diia.app")))
                    dismiss()
                    ZaltaNex.logDebug("PopupWebView", "Intent fallback to Play Store for Diia from popup")
                }
            } catch (e1: Exception) {
                // If the fallback launch also fails, only an error is logged and the dialog stays
                // open.
                ZaltaNex.logError("PopupWebView", "Failed to handle fallback for intent:// from popup", e1)
            }
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(ResourceIds.layout.dialog_popup_webview)

        // Set dialog size
        window?.let { window ->
            val displayMetrics = context.resources.displayMetrics
            val attributes = window.attributes
            // Both fractions are truncated by toInt. For example, a 1080 by 2400 pixel display
            // gives a 972 by 1920 dialog.
            attributes.width = (displayMetrics.widthPixels * 0.9).toInt()
            attributes.height = (displayMetrics.heightPixels * 0.8).toInt()
            window.attributes = attributes
        }

        // Initialize views
        titleTextView = findViewById<TextView>(ResourceIds.id.title_text)!!
        closeButton = findViewById<ImageButton>(ResourceIds.id.close_button)!!
        webView = findViewById<WebView>(ResourceIds.id.webview)!!
        progressBar = findViewById<ProgressBar>(ResourceIds.id.progress_bar)!!

        // Setup close button
        closeButton.setOnClickListener(ActionClickListener(1, this))

        // Set title
        titleTextView.text = context.getString(ResourceIds.string.popup_window_title)

        // Handle mobile device back button
        setOnKeyListener(PopupKeyListener(this))

        // Configure WebView settings for popup dialog
        val settings = webView.settings
        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            builtInZoomControls = false
            displayZoomControls = false
            // File URLs may load, but with both FromFileURLs flags off their scripts cannot read
            // other files or any cross-origin content.
            allowFileAccess = true
            allowContentAccess = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            setSupportMultipleWindows(true)
            // Together these route window.open from the popup's page to the chrome client's
            // create-window callback, even without a user gesture.
            javaScriptCanOpenWindowsAutomatically = true
            // Use the plugin's user agent
            userAgentString = ZaltaNex.userAgent
            // The user agent is set before any page loads, so every request from this popup
            // carries ZaltaNex.userAgent.
            ZaltaNex.logDebug("PopupWebView", "Popup WebView user agent: ${ZaltaNex.userAgent}")

            // Allow media playback without a user gesture
            mediaPlaybackRequiresUserGesture = false
            // Allow mixed content
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            // Enable database and caching
            databaseEnabled = true
            // LOAD_DEFAULT uses cached responses while they are valid and otherwise goes to the
            // network.
            cacheMode = WebSettings.LOAD_DEFAULT

            // Disable geolocation
            setGeolocationEnabled(false)
        }

        // Enable third-party cookies
        CookieManager.getInstance().apply {
            // Third-party cookie acceptance is set per WebView, so it has to name this dialog's
            // own view.
            setAcceptThirdPartyCookies(webView, true)
        }

        // Disable the Payment Request API in the popup where supported
        if (WebViewFeature.isFeatureSupported(WebViewFeature.PAYMENT_REQUEST)) {
            WebSettingsCompat.setPaymentRequestEnabled(settings, false)
            ZaltaNex.logDebug("PopupWebView", "Payment Request API DISABLED in popup - using traditional popup approach")
        } else {
            ZaltaNex.logDebug("PopupWebView", "Payment Request API not supported on this device")
        }

        ZaltaNex.logDebug("PopupWebView", "Cross-domain tracking configured: domStorage=${settings.domStorageEnabled}, database=${settings.databaseEnabled}, cache=${settings.cacheMode}, thirdPartyCookies=true, contentAccess=${settings.allowContentAccess}")

        // Log payment-related settings
        ZaltaNex.logDebug("PopupWebView", "Popup WebView payment settings: supportMultipleWindows=${settings.supportMultipleWindows()}, javaScriptCanOpenWindows=${settings.javaScriptCanOpenWindowsAutomatically}, paymentRequestEnabled=${WebViewFeature.isFeatureSupported(WebViewFeature.PAYMENT_REQUEST)}")

        // Set WebViewClient
        webView.webViewClient = WebViewClientHandler(1, this)

        // Set WebChromeClient
        webView.webChromeClient = WebChromeHandler(1, this)

        // Connect the WebView transport
        webView.post {
            (resultMsg.obj as? WebView.WebViewTransport)?.webView = webView
            // Sending happens in a task posted to the WebView, so the new window is bound only
            // after onCreate has returned. The message is sent even if obj is not a transport.
            resultMsg.sendToTarget()
        }
    }
}
