/*
 * Reads the plugin's parameters from string and array resources into a ZaltaNexConfig and hands
 * it, with the Application, to ZaltaNex.init. config can also be called on its own to rebuild the
 * same values from any Context.
 */
package com.zaltanex

import android.app.Application
import android.content.Context
import com.application.R

/**
 * The app's settings for the plugin (res/values/zaltanex_settings.xml) and its start from the
 * Application. AppsFlyer starts when the first screen calls ZaltaNex.initializeAppsFlyerWithActivity.
 */
object ZaltaNexSettings {
    /**
     * Each field is one resource lookup, so an empty string resource gives an empty field, not
     * null. The connectivity URL array is the exception: an empty array becomes null, while an
     * array of two URLs becomes a two-element list.
     */
    fun config(context: Context): ZaltaNexConfig = ZaltaNexConfig(
        installerParam = context.getString(R.string.zaltanex_installer_param),
        userIdParam = context.getString(R.string.zaltanex_user_id_param),
        gaidParam = context.getString(R.string.zaltanex_gaid_param),
        appsflyerIdParam = context.getString(R.string.zaltanex_appsflyer_id_param),
        appsflyerSourceParam = context.getString(R.string.zaltanex_appsflyer_source_param),
        appsflyerCampaignParam = context.getString(R.string.zaltanex_appsflyer_campaign_param),
        appsflyerDevKey = context.getString(R.string.zaltanex_appsflyer_dev_key),
        supportLink = context.getString(R.string.zaltanex_support_link),
        privacyLink = context.getString(R.string.zaltanex_privacy_link),
        privacyCallback = context.getString(R.string.zaltanex_privacy_callback),
        privacyAcceptedParam = context.getString(R.string.zaltanex_privacy_accepted_param),
        notificationsSkipParam = context.getString(R.string.zaltanex_notifications_skip_param),
        notificationsTokenParam = context.getString(R.string.zaltanex_notifications_token_param),
        connectivityCheckUrls = context.resources.getStringArray(R.array.zaltanex_connectivity_check_urls).toList().ifEmpty { null }
    )

    /** Called from Application.onCreate. */
    fun start(application: Application) {
        // The Application serves both as the Context for the resource reads and as the object
        // passed to init.
        ZaltaNex.init(application, config(application))
    }
}
