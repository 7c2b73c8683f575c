/*
 * Hosts, in its own activity, a WebView for a window that a page's script opened, with a toolbar
 * whose navigation icon closes it. A caller builds the launch intent with createIntent, which
 * parks the transport message in the companion. onCreate takes that message and clears the slot,
 * then configures the WebView. It then puts its WebView into the transport and sends the message
 * back to its target. Clicks and page and chrome events go to shared listener classes built with 0
 * and this activity, and back steps through the popup's history before finishing.
 */
package com.zaltanex.webview

import app.privacy.listeners.ActionClickListener
import app.privacy.listeners.WebChromeHandler
import app.privacy.listeners.WebViewClientHandler

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.zaltanex.ZaltaNex
import com.zaltanex.ResourceIds

/**
 * Activity that hosts a WebView for a popup window handed over through a WebView transport message.
 */
class PopupWebViewActivity : AppCompatActivity() {

    lateinit var webView: WebView
    lateinit var toolbar: Toolbar
    lateinit var titleTextView: TextView
    lateinit var progressBar: ProgressBar
    /**
     * Stays null when the activity starts with no pending message, for example after it is
     * recreated, and then no transport is connected.
     */
    var resultMsg: Message? = null

    companion object {
        // The message keeps its handler target and transport only inside this process, so it is
        // handed over here rather than in the intent, whose extras are parcelled.
        var pendingResultMsg: Message? = null

        /**
         * Storing the message is a side effect of building the intent, and there is a single slot,
         * so a second call before the activity starts replaces the first message.
         */
        fun createIntent(context: Context, resultMsg: Message): Intent {
            return Intent(context, PopupWebViewActivity::class.java).apply {
                pendingResultMsg = resultMsg
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Take the result message that createIntent handed over
        resultMsg = pendingResultMsg.also { pendingResultMsg = null }

        setContentView(ResourceIds.layout.activity_popup_webview)

        // Initialize views
        toolbar = findViewById<Toolbar>(ResourceIds.id.toolbar)!!
        titleTextView = findViewById<TextView>(ResourceIds.id.title_text)!!
        webView = findViewById<WebView>(ResourceIds.id.webview)!!
        progressBar = findViewById<ProgressBar>(ResourceIds.id.progress_bar)!!

        // Setup toolbar
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(ResourceIds.drawable.ic_close)
        toolbar.setNavigationOnClickListener(ActionClickListener(0, this))

        // Set title
        titleTextView.text = getString(ResourceIds.string.popup_window_title)

        // Configure WebView settings
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.builtInZoomControls = false
        settings.displayZoomControls = false
        // File URLs may load, but with both FromFileURLs flags off their scripts cannot read other
        // files or any cross-origin content.
        settings.allowFileAccess = true
        settings.allowContentAccess = true
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false

        // Enable multiple windows support
        settings.setSupportMultipleWindows(true)
        // With multiple windows supported, window.open from this page goes to the chrome client's
        // create-window callback instead of replacing the current page.
        settings.javaScriptCanOpenWindowsAutomatically = true

        // Enable database and caching
        settings.databaseEnabled = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT

        // Disable geolocation
        settings.setGeolocationEnabled(false)

        // Enable third-party cookies
        CookieManager.getInstance().apply {
            // Third-party cookie acceptance is set per WebView, so it has to name this popup's own
            // view.
            setAcceptThirdPartyCookies(webView, true)
        }

        // Disable the Payment Request API where supported
        if (WebViewFeature.isFeatureSupported(WebViewFeature.PAYMENT_REQUEST)) {
            WebSettingsCompat.setPaymentRequestEnabled(settings, false)
            ZaltaNex.logDebug("PopupWebViewActivity", "Payment Request API DISABLED in PopupWebViewActivity - using traditional approach")
        } else {
            ZaltaNex.logDebug("PopupWebViewActivity", "Payment Request API not supported on this device")
        }

        ZaltaNex.logDebug("PopupWebViewActivity", "Cross-domain tracking configured: domStorage=${settings.domStorageEnabled}, database=${settings.databaseEnabled}, cache=${settings.cacheMode}, thirdPartyCookies=true, contentAccess=${settings.allowContentAccess}")

        ZaltaNex.logDebug("PopupWebViewActivity", "PopupWebViewActivity payment settings configured for Google Pay")

        // Set WebViewClient
        webView.webViewClient = WebViewClientHandler(0, this)

        // Set WebChromeClient
        webView.webChromeClient = WebChromeHandler(0, this)

        // Connect the WebView transport
        resultMsg?.let { msg ->
            (msg.obj as? WebView.WebViewTransport)?.webView = webView
            // The transport must hold this WebView before the message is sent, because the
            // receiver reads the view from msg.obj to bind the new window. If obj is not a
            // transport, the message is still sent with nothing attached.
            msg.sendToTarget()

            ZaltaNex.logDebug("PopupWebViewActivity", "WebView transport connected - Google Pay popup ready")
        }

        // Handle back press
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back first walks the popup's own history and finishes the activity only when
                // there is nothing left to go back to.
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    closePopup()
                }
            }
        })
    }

    /**
     * Ends the popup by finishing this activity, and the back handler calls it once the history is
     * empty.
     */
    fun closePopup() {
        finish()
    }
}
