/*
 * Suspend helpers that send plugin events through ZaltaNex.emitEvent and link AppsFlyer
 * attribution to a deferred privacy-policy open. Conversion data is reported on one of three
 * paths: cached data when ready, fresh data, or a 10-second timeout fallback. Each path clears
 * ZaltaNex.privacyPolicyPending before opening the policy, so a later path finds the flag false
 * and skips the open. All shared state lives in ZaltaNex's mutable properties.
 */
package app.flow

import android.content.Context
import android.util.Log
import kotlinx.coroutines.tasks.await
import app.launcher.PrivacyEventLogger
import com.google.firebase.messaging.FirebaseMessaging
import com.zaltanex.PluginSetup
import com.zaltanex.ZaltaNex
import com.zaltanex.ZaltaNexEvent
import com.zaltanex.ZaltaNexEventType
import kotlinx.coroutines.delay

/**
 * Zero and negative counts give false.
 */
fun hasPositiveCount(count: Int): Boolean = count > 0

suspend fun fetchFcmToken(): String? =
    try {
        // await suspends until the Firebase task completes, and a failed task throws into the
        // catch below.
        val token = FirebaseMessaging.getInstance().token.await()
        Log.d("NotificationService", "FCM Token: $token")
        token
    } catch (e: Exception) {
        Log.e("NotificationService", "Failed to get FCM token", e)
        // Any failure yields null, so callers must handle a missing token.
        null
    }

suspend fun emitBackButtonPressed() {
    ZaltaNex.emitEvent(ZaltaNexEvent(ZaltaNexEventType.BACK_BUTTON_PRESSED))
}

suspend fun handleAppsFlyerReady() {
    ZaltaNex.emitEvent(ZaltaNexEvent(ZaltaNexEventType.APPSFLYER_INITIALIZED))
    // The "cached" flag lets listeners tell replayed data apart from fresh or timed-out data.
    ZaltaNex.emitEvent(
        ZaltaNexEvent(
            ZaltaNexEventType.APPSFLYER_CONVERSION_DATA_RECEIVED,
            mapOf(
                "source" to ZaltaNex.appsflyerSource,
                "campaign" to ZaltaNex.appsflyerCampaign,
                "cached" to true
            )
        )
    )
    if (ZaltaNex.privacyPolicyPending) {
        // The flag is cleared first, so no other handler opens the policy again. If appContext is
        // null, the request is dropped and not retried.
        ZaltaNex.privacyPolicyPending = false
        val context = ZaltaNex.appContext
        if (context != null) {
            ZaltaNex.logVerbose("Opening privacy policy with cached AppsFlyer data: source=${ZaltaNex.appsflyerSource}, campaign=${ZaltaNex.appsflyerCampaign}")
            ZaltaNex.openPrivacyPolicyAutomatic(context)
        }
    }
}

suspend fun handleAppsFlyerTimeout() {
    // If real data arrived during the 10-second wait, appsFlyerDataReady is already true and
    // nothing happens.
    delay(10_000)
    if (!ZaltaNex.appsFlyerDataReady) {
        ZaltaNex.logVerbose("AppsFlyer conversion data timeout - using default values")
        ZaltaNex.appsflyerSource = "organic"
        ZaltaNex.appsflyerCampaign = ""
        ZaltaNex.appsFlyerDataReady = true
        val ctx = ZaltaNex.appContext
        if (ctx != null) {
            // Defaults are saved only when an app context exists; otherwise they live in memory
            // only.
            ZaltaNex.saveAppsFlyerCache(ctx.getSharedPreferences(PluginSetup.PREFS, Context.MODE_PRIVATE))
        }
        ZaltaNex.emitEvent(
            ZaltaNexEvent(
                ZaltaNexEventType.APPSFLYER_CONVERSION_DATA_RECEIVED,
                mapOf(
                    "source" to ZaltaNex.appsflyerSource,
                    "campaign" to ZaltaNex.appsflyerCampaign,
                    "timeout" to true
                )
            )
        )
        if (ZaltaNex.privacyPolicyPending) {
            ZaltaNex.privacyPolicyPending = false
            val context = ZaltaNex.appContext
            if (context != null) {
                ZaltaNex.logVerbose("Opening privacy policy after AppsFlyer timeout: source=${ZaltaNex.appsflyerSource}, campaign=${ZaltaNex.appsflyerCampaign}")
                ZaltaNex.openPrivacyPolicyAutomatic(context)
            }
        }
    }
}

suspend fun handleAppsFlyerData() {
    // This path sends neither a cached nor a timeout marker, only source and campaign.
    ZaltaNex.emitEvent(
        ZaltaNexEvent(
            ZaltaNexEventType.APPSFLYER_CONVERSION_DATA_RECEIVED,
            mapOf(
                "source" to ZaltaNex.appsflyerSource,
                "campaign" to ZaltaNex.appsflyerCampaign
            )
        )
    )
    if (ZaltaNex.privacyPolicyPending) {
        ZaltaNex.privacyPolicyPending = false
        val context = ZaltaNex.appContext
        if (context != null) {
            ZaltaNex.logVerbose("Opening privacy policy with AppsFlyer data: source=${ZaltaNex.appsflyerSource}, campaign=${ZaltaNex.appsflyerCampaign}")
            ZaltaNex.openPrivacyPolicyAutomatic(context)
        }
    }
}

suspend fun emitWebViewClosed() {
    ZaltaNex.emitEvent(ZaltaNexEvent(ZaltaNexEventType.WEBVIEW_CLOSED))
}

// Collects plugin events for as long as the coroutine runs; never returns normally.
suspend fun collectPrivacyEvents() {
    // PrivacyEventLogger.INSTANCE serves as the collector for every emitted event.
    ZaltaNex.getEvents().collect(PrivacyEventLogger.INSTANCE)
}
