package com.zaltanex

import android.app.Activity
import android.content.Context
import app.flow.handleAppsFlyerTimeout
import com.appsflyer.AppsFlyerLib
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * AppsFlyer start-up and the stored privacy acceptance.
 */
internal object ZaltaNexBlock {

    /**
     * Starts the AppsFlyer SDK with ConversionListener; if no conversion data arrives within the
     * timeout, handleAppsFlyerTimeout applies the organic defaults.
     */
    suspend fun initializeAppsFlyerAndNotifications(cfg: ZaltaNexConfig, activity: Activity) {
        try {
            val appsFlyer = AppsFlyerLib.getInstance()
            appsFlyer.init(cfg.appsflyerDevKey, ConversionListener(), activity.applicationContext)
            appsFlyer.start(activity)
            ZaltaNex.appsflyerId = appsFlyer.getAppsFlyerUID(activity) ?: ""
            ZaltaNex.emitEvent(ZaltaNexEvent(ZaltaNexEventType.APPSFLYER_INITIALIZED))
        } catch (e: Exception) {
            ZaltaNex.logVerbose("AppsFlyer initialization failed: $e")
        }
        handleAppsFlyerTimeout()
    }

    /**
     * Stores the acceptance, so later starts go straight to READY.
     */
    suspend fun markPrivacyAccepted(context: Context, config: ZaltaNexConfig) {
        ZaltaNex.privacyAccepted = true
        withContext(Dispatchers.IO) {
            context.getSharedPreferences(PluginSetup.PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(PluginSetup.KEY_PRIVACY_ACCEPTED, true).commit()
        }
        ZaltaNex.setState(ZaltaNexState.READY)
        ZaltaNex.emitEvent(ZaltaNexEvent(ZaltaNexEventType.PRIVACY_POLICY_ACCEPTED))
    }
}
