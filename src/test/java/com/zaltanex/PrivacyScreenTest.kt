/*
 * Tests PrivacyWebViewActivity and the WebView clients it installs, with the screen opened the way
 * the plugin opens it and pointed at a local HTTP server. setUp waits for the app's own
 * initializer to finish, then sets ZaltaNex's context, config and acceptance directly, so every
 * test starts unaccepted without running init again. open calls a plugin opener, takes the started
 * intent from the application or the given activity, and builds the screen from it, keeping the
 * controller so tearDown can destroy it. Most checks call the shadow WebView's clients by hand,
 * then drain the main looper so dialogs and posted callbacks run.
 */
package com.zaltanex

import android.Manifest
import android.app.Activity
import android.app.AlertDialog as PlatformAlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import app.privacy.listeners.PrivacyAcceptBridge
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.sun.net.httpserver.HttpServer
import com.zaltanex.webview.PopupWebViewDialog
import com.zaltanex.webview.PrivacyWebViewActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The privacy screen's jobs beyond the gate: quit on back, the connection overlay, other pages and
 * popups, links that leave the app, camera and file requests, the notification permission, and the
 * event stream. The plugin's links and connectivity probe point at a server on 127.0.0.1; the
 * screen is built from the intent the plugin starts.
 */
@RunWith(RobolectricTestRunner::class)
class PrivacyScreenTest {
    private lateinit var server: HttpServer
    private lateinit var base: String
    private lateinit var config: ZaltaNexConfig
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Controllers of every screen built by open; tearDown destroys the ones still listed.
     */
    private val screens = mutableListOf<ActivityController<PrivacyWebViewActivity>>()

    @Before
    fun setUp() {
        server = startLocalServer()
        // The port is whatever the local server bound, so links are built from it at runtime.
        base = "http://127.0.0.1:${server.address.port}"
        // Connectivity is reported up by default; the offline test turns it off.
        online(true)
        // The app's own start (TrainingApp) runs the initializer once: let it finish first.
        waitUntil("app start") { !ZaltaNex.initializing }
        // copyWith keeps the app's settings and only moves the links and the connectivity probe to
        // the local server.
        config = ZaltaNexSettings.config(app).copyWith(
            privacyLink = "$base/privacy", supportLink = "$base/support",
            connectivityCheckUrls = listOf("$base/ping")
        )
        // Set directly so the openers work without running init.
        ZaltaNex.appContext = app
        ZaltaNex.config = config
        // Unaccepted, so page URLs carry privacy_accepted=false.
        ZaltaNex.privacyAccepted = false
    }

    @After
    fun tearDown() {
        // runCatching lets the remaining screens and the server shutdown still run when one screen
        // fails to tear down.
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        server.stop(0)
    }

    private fun online(on: Boolean) = setOnline(app, on)

    /** Opens a page as the plugin does and builds the screen from the intent it started. */
    private fun open(start: (Context) -> Unit, from: Activity? = null): PrivacyWebViewActivity {
        start(from ?: app)
        // An opener called with an activity starts from it, so that activity's shadow holds the
        // intent; otherwise the application's shadow does. The !! fails when nothing was started.
        val intent = (if (from != null) shadowOf(from).nextStartedActivity else shadowOf(app).nextStartedActivity)!!
        assertEquals(PrivacyWebViewActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(PrivacyWebViewActivity::class.java, intent).setup()
        screens += controller
        return controller.get()
    }

    private fun webViewOf(activity: PrivacyWebViewActivity) = activity.findViewById<WebView>(ResourceIds.id.webview)!!

    private fun loaded(activity: PrivacyWebViewActivity): String {
        val webView = webViewOf(activity)
        // Waits for any load, not a particular URL, and returns the URL that was loaded.
        waitUntil("page load") { shadowOf(webView).lastLoadedUrl != null }
        return shadowOf(webView).lastLoadedUrl
    }

    /**
     * The androidx dialog is read with the platform button constants, which share their values.
     */
    private fun latestAlert(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * A minimal main-frame GET with a user gesture, enough for shouldOverrideUrlLoading.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun backOnPrivacyPageAsksToQuit() {
        val activity = open(ZaltaNex::openPrivacyPolicy)
        loaded(activity)

        activity.onBackPressedDispatcher.onBackPressed()
        // The quit dialog shows only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        var dialog = latestAlert()
        assertTrue(dialog.isShowing)
        // Declining keeps the screen open and the task in front.
        dialog.getButton(PlatformAlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)
        assertFalse(shadowOf(activity).isTaskMovedToBack)

        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        dialog = latestAlert()
        // Confirming moves the task to the back.
        dialog.getButton(PlatformAlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(activity).isTaskMovedToBack)
    }

    @Test
    fun offlineShowsConnectionOverlayAndRetryLoadsPage() {
        online(false)
        // Opened while offline, so the overlay shows and the WebView loads nothing.
        val activity = open(ZaltaNex::openPrivacyPolicy)
        val overlay = activity.findViewById<View>(ResourceIds.id.connection_error_overlay)!!
        // The overlay appears asynchronously, so it is polled.
        waitUntil("connection overlay") { overlay.visibility == View.VISIBLE }
        assertNull(shadowOf(webViewOf(activity)).lastLoadedUrl)

        online(true)
        // Once back online, retry loads the screen's url and hides the overlay.
        activity.findViewById<Button>(ResourceIds.id.retry_button)!!.performClick()
        assertEquals(activity.url, loaded(activity))
        assertEquals(View.GONE, overlay.visibility)
    }

    @Test
    fun supportCustomPageAndPopup() {
        // A value with spaces, an ampersand and a hash must survive as one query parameter, so it
        // has to be encoded.
        ZaltaNex.appsflyerCampaign = "Spring & Summer #1"
        val support = open(ZaltaNex::openCustomerSupport)
        val supportUrl = Uri.parse(loaded(support))
        assertEquals("/support", supportUrl.path)
        assertEquals(ZaltaNex.userId, supportUrl.getQueryParameter("user_id"))
        assertEquals("Spring & Summer #1", supportUrl.getQueryParameter("af_campaign"))
        // Only the privacy page gets the accept bridge.
        assertNull(shadowOf(webViewOf(support)).getJavascriptInterface(config.privacyCallback))

        // Opened from the support screen, so its intent is read from that activity.
        val custom = open({ ZaltaNex.openWebView(it, "$base/custom?page=1") }, from = support)
        val customUrl = Uri.parse(loaded(custom))
        assertEquals("/custom", customUrl.path)
        assertEquals("1", customUrl.getQueryParameter("page"))
        // The page's own query is kept and the acceptance flag is added to it.
        assertEquals("false", customUrl.getQueryParameter("privacy_accepted"))

        // The page opens a window: it shows in the popup dialog, gets the new WebView, and closes.
        val webView = webViewOf(custom)
        // The transport travels in the message; onCreateWindow fills in its WebView before the
        // message is handled.
        val transport = webView.WebViewTransport()
        var delivered: WebView? = null
        // The handler reads transport.webView when the message is handled, which shows what the
        // client put there.
        val msg = Message.obtain(Handler(Looper.getMainLooper()) { delivered = transport.webView; true }, 0, transport)
        // True tells the WebView the new window was taken.
        assertTrue(shadowOf(webView).webChromeClient.onCreateWindow(webView, false, true, msg))
        val popup = ShadowDialog.getLatestDialog() as PopupWebViewDialog
        assertTrue(popup.isShowing)
        // Handling the message needs the main looper to run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(popup.webView, delivered)
        popup.findViewById<View>(ResourceIds.id.close_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(popup.isShowing)
    }

    @Test
    fun linksLeaveTheAppAsRouted() {
        val activity = open(ZaltaNex::openPrivacyPolicy)
        val webView = webViewOf(activity)
        val client = shadowOf(webView).webViewClient
        // Each read takes the next started intent off the activity's queue, so every link is
        // checked against its own intent.
        val started = { shadowOf(activity).nextStartedActivity }

        // intent:// goes out as a browsable intent, without the component the page names.
        assertTrue(client.shouldOverrideUrlLoading(webView,
            request("intent://scan/#Intent;scheme=zxing;package=com.example.scanner;component=com.example.scanner/.Evil;end")))
        started().let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("zxing://scan/", it.dataString)
            assertEquals("com.example.scanner", it.`package`)
            assertNull(it.component)
            assertTrue(it.hasCategory(Intent.CATEGORY_BROWSABLE))
        }

        // No app for it: the Play Store page of Diia opens instead.
        shadowOf(app).checkActivities(true)
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ua.gov.diia.app"))
        // Only the store intent resolves, so it is the one the fallback can start.
        shadowOf(app.packageManager).addResolveInfoForIntent(market,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.vending"; name = "Store" } })
        // scheme=nothing resolves nowhere, so the store page opens instead.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("intent://x/#Intent;scheme=nothing;end")))
        assertEquals(market.data, started().data)

        // Diia links: the store while Diia is missing, then the Diia app.
        val diia = "https://diia.app/sign?id=7"
        // The package is not installed yet, so the store opens.
        assertTrue(client.shouldOverrideUrlLoading(webView, request(diia)))
        assertEquals(market.data, started().data)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "ua.gov.diia.app" })
        // Installed, but without an activity for this link: the page loads it instead.
        assertFalse(client.shouldOverrideUrlLoading(webView, request(diia)))
        assertNull(started())
        // With checks off, starting the link no longer fails, so it goes to the installed app.
        shadowOf(app).checkActivities(false)
        assertTrue(client.shouldOverrideUrlLoading(webView, request(diia)))
        started().let {
            assertEquals("ua.gov.diia.app", it.`package`)
            assertEquals(diia, it.dataString)
        }

        // Ordinary pages stay in the WebView.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("$base/next")))
        assertNull(started())

        // In a popup window an intent:// link goes out the same way and closes the popup.
        val msg = Message.obtain(Handler(Looper.getMainLooper()), 0, webView.WebViewTransport())
        assertTrue(shadowOf(webView).webChromeClient.onCreateWindow(webView, false, true, msg))
        val popup = ShadowDialog.getLatestDialog() as PopupWebViewDialog
        assertTrue(shadowOf(popup.webView).webViewClient.shouldOverrideUrlLoading(popup.webView,
            request("intent://pay/#Intent;scheme=bank;package=com.example.bank;end")))
        assertEquals("bank://pay/", started().dataString)
        assertFalse(popup.isShowing)
    }

    @Test
    fun cameraAndFileRequestsOfThePage() {
        val activity = open(ZaltaNex::openPrivacyPolicy)
        loaded(activity)
        val webView = webViewOf(activity)
        val chrome = shadowOf(webView).webChromeClient

        // Camera: the user is asked first, then the system; the system's answer reaches the page.
        var granted: List<String>? = null
        // A fake page request that records what was granted: the resources on grant, an empty list
        // on deny.
        fun pageAsks(vararg resources: String) = object : PermissionRequest() {
            override fun getOrigin(): Uri = Uri.parse(base)
            override fun getResources() = arrayOf(*resources)
            override fun grant(resources: Array<out String>) { granted = resources.toList() }
            override fun deny() { granted = emptyList() }
        }
        chrome.onPermissionRequest(pageAsks(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
        // The site-approval dialog shows after the looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        val ask = latestAlert()
        assertTrue(ask.isShowing)
        ask.getButton(PlatformAlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Approving the site leads to a system request for the camera permission.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // Nothing reaches the page until the system answers.
        assertNull(granted)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The permission result is delivered by hand, with the shadow granting the permission
        // first so both agree.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(listOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), granted)
        // Camera with microphone: the camera alone is granted, when the user allows the site and
        // again once it is approved.
        val both = arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE)
        // The first pass approves the site in the dialog; on the second pass no dialog button is
        // clicked, yet the grant still has to arrive. The camera permission is already granted by
        // then.
        for (approved in listOf(false, true)) {
            granted = null
            chrome.onPermissionRequest(pageAsks(*both))
            shadowOf(Looper.getMainLooper()).idle()
            if (!approved) latestAlert().getButton(PlatformAlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), granted)
        }

        // File chooser: the system picker's file goes back to the page.
        var picked: List<Uri>? = null
        // True means the chooser was taken and the callback will be answered.
        assertTrue(chrome.onShowFileChooser(webView, ValueCallback { picked = it?.toList() }, null))
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.action)
        val file = Uri.parse("content://files/photo.jpg")
        // receiveResult routes the picker's result to the activity as the system would.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(file))
        assertEquals(listOf(file), picked)
    }

    @Test
    fun notificationPermissionSubscribesLocaleTopic() {
        // Clearing first lets a default app be created again with test options, so messaging can
        // run in the test.
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
            .setApplicationId("1:1234567890:android:0123456789abcdef").setApiKey("AIzaTestKeyTestKeyTestKeyTestKeyTestKe")
            .setProjectId("test-project").setGcmSenderId("1234567890").build())
        val activity = open(ZaltaNex::openPrivacyPolicy)
        val url = loaded(activity)
        val webView = webViewOf(activity)

        // onPageFinished is called by hand; it is what asks for the notification permission.
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        // Topic subscriptions are queued in these preferences; the wait ends once the queue names
        // the locale topic, for example locale_en under an English default.
        val topics = app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
        waitUntil("locale topic") {
            topics.getString("topic_operation_queue", "")!!.contains("locale_${java.util.Locale.getDefault().language}")
        }
    }

    @Test
    fun eventStreamReportsInOrder() {
        val events = mutableListOf<ZaltaNexEventType>()
        // Main.immediate starts collecting at once, before the initializer can emit anything.
        val collector: Job = CoroutineScope(Dispatchers.Main.immediate).launch {
            ZaltaNex.getEvents().collect { events += it.type }
        }
        try {
            // Runs the initializer directly in the plugin's service scope and waits for it to
            // finish.
            val init = ZaltaNex.serviceScope.launch { PluginInitializer(app, config) }
            waitUntil("initializer") { init.isCompleted }
            waitUntil("privacy required") { ZaltaNex.state.value == ZaltaNexState.PRIVACY_REQUIRED }
            val privacy = open(ZaltaNex::openPrivacyPolicy)
            loaded(privacy)
            (shadowOf(webViewOf(privacy)).getJavascriptInterface(config.privacyCallback) as PrivacyAcceptBridge).onPrivacyAccepted()
            waitUntil("ready") { ZaltaNex.state.value == ZaltaNexState.READY }
            // Destroying the privacy screen emits WEBVIEW_CLOSED; removing it from the list keeps
            // tearDown from destroying it again.
            screens.removeAt(0).pause().stop().destroy()
            waitUntil("closed") { ZaltaNexEventType.WEBVIEW_CLOSED in events }

            val support = open(ZaltaNex::openCustomerSupport)
            loaded(support)
            // On the support page, back closes the screen instead of asking to quit.
            support.onBackPressedDispatcher.onBackPressed()
            waitUntil("back") { ZaltaNexEventType.BACK_BUTTON_PRESSED in events }
            assertTrue(support.isFinishing)
            screens.removeAt(0).pause().stop().destroy()
            waitUntil("closed again") { events.count { it == ZaltaNexEventType.WEBVIEW_CLOSED } == 2 }

            // Only these types are compared, so other events in the stream do not affect the order
            // check.
            val reported = setOf(ZaltaNexEventType.INITIALIZATION_STARTED, ZaltaNexEventType.PRIVACY_POLICY_REQUIRED,
                ZaltaNexEventType.PRIVACY_POLICY_ACCEPTED, ZaltaNexEventType.BACK_BUTTON_PRESSED, ZaltaNexEventType.WEBVIEW_CLOSED)
            assertEquals(listOf(ZaltaNexEventType.INITIALIZATION_STARTED, ZaltaNexEventType.PRIVACY_POLICY_REQUIRED,
                ZaltaNexEventType.PRIVACY_POLICY_ACCEPTED, ZaltaNexEventType.WEBVIEW_CLOSED,
                ZaltaNexEventType.BACK_BUTTON_PRESSED, ZaltaNexEventType.WEBVIEW_CLOSED), events.filter { it in reported })
        } finally {
            // Cancelled even on failure, so the collector does not outlive the test.
            collector.cancel()
        }
    }
}
