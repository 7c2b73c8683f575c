package com.zaltanex

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.webkit.WebView
import app.privacy.listeners.PrivacyAcceptBridge
import com.google.firebase.messaging.RemoteMessage
import com.sun.net.httpserver.HttpServer
import com.zaltanex.webview.PrivacyWebViewActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The plugin is started from the Application context (as TrainingApp does) with a config of the
 * test's own, and its screen is built from the intent it starts (PrivacySettingsTest takes the app's
 * own start and settings). Links and the connectivity probe point at a server on 127.0.0.1;
 * AppsFlyer is offline, so its failure callback is driven by hand.
 */
@RunWith(RobolectricTestRunner::class)
class PrivacyPluginTest {
    private lateinit var server: HttpServer
    private lateinit var base: String
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startLocalServer()
        base = "http://127.0.0.1:${server.address.port}"
        setOnline(app, true)
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun privacyGateOpensOnceAndPushShowsNotification() {
        // The app's settings leave the check's hosts empty: the plugin asks its own.
        assertNull(ZaltaNexSettings.config(app).connectivityCheckUrls)
        val config = ZaltaNexSettings.config(app).copyWith(
            privacyLink = "$base/privacy", supportLink = "$base/support",
            connectivityCheckUrls = listOf("$base/ping")
        )
        // The app's own start (TrainingApp) runs the initializer once: it finishes, and the plugin
        // starts over from IDLE with this config, so a single initializer runs here.
        waitUntil("app start") { !ZaltaNex.initializing }
        ZaltaNex.setState(ZaltaNexState.IDLE)
        waitUntil("reset") { ZaltaNex.state.value == ZaltaNexState.IDLE }
        val events = mutableListOf<ZaltaNexEventType>()
        CoroutineScope(Dispatchers.Main.immediate).launch { ZaltaNex.getEvents().collect { events += it.type } }
        val states = mutableListOf<ZaltaNexState>()
        ZaltaNex.state.observeForever { states += it }

        ZaltaNex.init(app, config)
        waitUntil("privacy required") { ZaltaNex.state.value == ZaltaNexState.PRIVACY_REQUIRED }
        assertEquals(listOf(ZaltaNexState.IDLE, ZaltaNexState.LOADING, ZaltaNexState.PRIVACY_REQUIRED), states)
        // The pages get the WebView's own user agent.
        assertEquals(WebView(app).settings.userAgentString, ZaltaNex.userAgent)

        // Offline, AppsFlyer reports a failure: the privacy page opens with the collected values.
        ConversionListener().onConversionDataFail("offline")
        var started: android.content.Intent? = null
        waitUntil("privacy screen start") { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        val intent = started!!
        assertEquals(PrivacyWebViewActivity::class.java.name, intent.component?.className)
        val url = Uri.parse(intent.getStringExtra("extra_url"))
        assertEquals("/privacy", url.path)
        assertEquals(
            setOf("installer", "user_id", "gaid", "af_id", "af_source", "af_campaign", "push_token", "privacy_accepted"),
            url.queryParameterNames
        )
        assertEquals(ZaltaNex.userId, url.getQueryParameter("user_id"))
        assertTrue(ZaltaNex.userId.isNotEmpty())
        assertEquals("organic", url.getQueryParameter("af_source"))
        assertEquals("false", url.getQueryParameter("privacy_accepted"))

        val activity = Robolectric.buildActivity(PrivacyWebViewActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(ResourceIds.id.webview)
        waitUntil("page load") { shadowOf(webView).lastLoadedUrl == url.toString() }

        // The page's accept call closes the screen and stores the acceptance.
        (shadowOf(webView).getJavascriptInterface(config.privacyCallback) as PrivacyAcceptBridge).onPrivacyAccepted()
        waitUntil("ready") { ZaltaNex.state.value == ZaltaNexState.READY }
        assertTrue(activity.isFinishing)
        assertTrue(app.getSharedPreferences("privacy_plugin_prefs", Context.MODE_PRIVATE).getBoolean("privacy_accepted", false))
        assertTrue(events.containsAll(listOf(ZaltaNexEventType.INITIALIZATION_STARTED,
            ZaltaNexEventType.PRIVACY_POLICY_REQUIRED, ZaltaNexEventType.PRIVACY_POLICY_ACCEPTED)))

        // Restart: the initializer runs again on the stored data and does not reopen the page.
        ZaltaNex.privacyAccepted = false
        val restart = ZaltaNex.serviceScope.launch { PluginInitializer(app, config) }
        waitUntil("restart") { restart.isCompleted }
        assertEquals(ZaltaNexState.READY, ZaltaNex.state.value)
        assertNull(shadowOf(app).nextStartedActivity)

        // A received push message posts a notification.
        val service = Robolectric.setupService(ZaltaNexMessagingService::class.java)
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
            .setData(mapOf("title" to "Hello", "body" to "A message")).build())
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, posted.size)
        assertEquals("Hello", posted[0].extras.getString("android.title"))
    }
}
