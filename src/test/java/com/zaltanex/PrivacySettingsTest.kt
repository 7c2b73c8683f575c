package com.zaltanex

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import app.privacy.listeners.PrivacyAcceptBridge
import com.application.MainActivity
import com.zaltanex.webview.PrivacyWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.util.Collections

/**
 * The app's own start (TrainingApp, then MainActivity) with the plugin's settings of
 * src/test/res/values-mcc999: its links and connectivity check point at a server on 127.0.0.1:47391
 * and no config is passed by hand. A class of its own, so that the plugin starts fresh in its JVM.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "mcc999")
class PrivacySettingsTest {
    private fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            // The AppsFlyer timeout is a delay on the main looper: its clock moves on too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            if (cond()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    @Test
    fun appStartOpensThePrivacyPageOfTheSettingsWhichLoadsAndAcceptCloses() {
        val app = RuntimeEnvironment.getApplication()
        val requests = Collections.synchronizedList(mutableListOf<String>())
        val server = startLocalServer(47391) { requests += "${it.requestMethod} ${it.requestURI.path}" }
        try {
            setOnline(app, true)
            Robolectric.buildActivity(MainActivity::class.java).setup()
            // Offline, AppsFlyer sends no conversion data: after its timeout the privacy page opens.
            var started: Intent? = null
            waitUntil("privacy screen start") {
                shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == PrivacyWebViewActivity::class.java.name }?.also { started = it } != null
            }
            val url = started!!.getStringExtra("extra_url")!!
            assertTrue(url, url.startsWith("http://127.0.0.1:47391/privacy?"))

            val activity = Robolectric.buildActivity(PrivacyWebViewActivity::class.java, started).setup().get()
            val webView = activity.findViewById<WebView>(ResourceIds.id.webview)
            waitUntil("page load") { shadowOf(webView).lastLoadedUrl == url }
            assertEquals(View.GONE, activity.findViewById<View>(ResourceIds.id.connection_error_overlay)!!.visibility)
            // The connectivity check asked the settings' host.
            assertTrue(requests.toString(), "HEAD /ping" in requests)

            (shadowOf(webView).getJavascriptInterface(ZaltaNex.config!!.privacyCallback) as PrivacyAcceptBridge).onPrivacyAccepted()
            waitUntil("ready") { ZaltaNex.state.value == ZaltaNexState.READY }
            assertTrue(activity.isFinishing)
            // The app's event logger wrote the plugin's events from its init onward, in order.
            val logged = listOf("Privacy plugin initialization started", "AppsFlyer conversion data received",
                "Source: organic", "Campaign: ", "Privacy policy accepted by user")
            assertEquals(logged, ShadowLog.getLogsForTag("PrivacyLauncher").map { it.msg }.filter { it in logged })
        } finally {
            server.stop(0)
        }
    }
}
