package com.zaltanex

import android.content.Context
import app.focus.InternetCheckCoroutine
import zaltanex.background.AdIdCoroutine
import zaltanex.background.PluginSetupCoroutine

/**
 * Set-up steps ZaltaNex runs during init: the data collectors in zaltanex.background, the
 * connectivity probe of app.focus.InternetCheckCoroutine, and the stored user id and acceptance flag
 * in the "privacy_plugin_prefs" preferences.
 */
internal object PluginSetup {
    const val PREFS = "privacy_plugin_prefs"
    const val KEY_USER_ID = "user_id"
    const val KEY_PRIVACY_ACCEPTED = "privacy_accepted"

    suspend fun setUserAgent(context: Context) = PluginSetupCoroutine(context).setUserAgent()

    suspend fun fetchFcmToken(context: Context) = PluginSetupCoroutine(context).initFcmToken()

    suspend fun fetchGoogleAdId(context: Context) = AdIdCoroutine(context).fetchAdId()

    suspend fun hasConnection(context: Context) = PluginSetupCoroutine(context).checkConnection()

    /** HEAD probes of the connectivity check; blocking, so callers run it on Dispatchers.IO. */
    fun verifyInternetAccess(): Boolean = InternetCheckCoroutine(2, null, 2).invokeSuspend(Unit) as Boolean

    fun loadUserPreferences(context: Context, config: ZaltaNexConfig) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        ZaltaNex.userId = prefs.getString(KEY_USER_ID, null) ?: ""
        ZaltaNex.privacyAccepted = prefs.getBoolean(KEY_PRIVACY_ACCEPTED, false)
        ZaltaNex.loadAppsFlyerCache(prefs)
    }

    fun saveUserId(context: Context, config: ZaltaNexConfig) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY_USER_ID, ZaltaNex.userId).apply()
    }
}
