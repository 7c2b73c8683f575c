package com.zaltanex

import android.content.Context
import com.application.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * The app's own start (TrainingApp, then MainActivity) with the privacy acceptance already stored,
 * before the plugin's queued init reads it. A class of its own, so that the plugin starts fresh in
 * its JVM; the settings of src/test/res/values-mcc999 keep its checks on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "mcc999")
class PrivacyAcceptedStartTest {
    @Test
    fun startWithStoredAcceptanceLogsInitializationCompleted() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("privacy_plugin_prefs", Context.MODE_PRIVATE).edit().putBoolean("privacy_accepted", true).commit()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil("ready") { ZaltaNex.state.value == ZaltaNexState.READY }
        val logged = listOf("Privacy plugin initialization started", "Privacy plugin initialization completed")
        assertEquals(logged, ShadowLog.getLogsForTag("PrivacyLauncher").map { it.msg }.filter { it in logged })
    }
}
