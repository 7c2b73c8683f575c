/*
 * Holds a fixed set of settings as one immutable value: thirteen strings (the ...Param entries, an
 * AppsFlyer dev key, support and privacy links and a privacy callback), a verbose WebView logging
 * flag that defaults to false, and an optional list of connectivity check URLs that defaults to
 * null. Fields are never changed in place; copyWith builds a new instance instead.
 */
package com.zaltanex

/**
 * As a data class, two configs with equal fields are equal and hash alike, and the generated
 * copy() can set connectivityCheckUrls back to null, which copyWith cannot.
 */
data class ZaltaNexConfig(
    val installerParam: String,
    val userIdParam: String,
    val gaidParam: String,
    val appsflyerIdParam: String,
    val appsflyerSourceParam: String,
    val appsflyerCampaignParam: String,
    val appsflyerDevKey: String,
    val supportLink: String,
    val privacyLink: String,
    val privacyCallback: String,
    val privacyAcceptedParam: String,
    val notificationsSkipParam: String,
    val notificationsTokenParam: String,
    val verboseWebViewLogging: Boolean = false,
    val connectivityCheckUrls: List<String>? = null
) {
    /**
     * A null argument keeps the current value, so a field can be replaced but never cleared. For
     * example, copyWith(privacyLink = "b") on a config whose privacyLink is "a" changes only that
     * link and keeps the other fourteen fields.
     */
    fun copyWith(
        installerParam: String? = null,
        userIdParam: String? = null,
        gaidParam: String? = null,
        appsflyerIdParam: String? = null,
        appsflyerSourceParam: String? = null,
        appsflyerCampaignParam: String? = null,
        appsflyerDevKey: String? = null,
        supportLink: String? = null,
        privacyLink: String? = null,
        privacyCallback: String? = null,
        privacyAcceptedParam: String? = null,
        notificationsSkipParam: String? = null,
        notificationsTokenParam: String? = null,
        verboseWebViewLogging: Boolean? = null,
        connectivityCheckUrls: List<String>? = null
    ): ZaltaNexConfig {
        // Because verboseWebViewLogging is taken as Boolean?, an explicit false still wins:
        // copyWith(verboseWebViewLogging = false) on a config holding true yields false, while
        // leaving it out keeps true. An empty list likewise replaces the current URL list, since
        // only null falls back.
        return ZaltaNexConfig(
            installerParam = installerParam ?: this.installerParam,
            userIdParam = userIdParam ?: this.userIdParam,
            gaidParam = gaidParam ?: this.gaidParam,
            appsflyerIdParam = appsflyerIdParam ?: this.appsflyerIdParam,
            appsflyerSourceParam = appsflyerSourceParam ?: this.appsflyerSourceParam,
            appsflyerCampaignParam = appsflyerCampaignParam ?: this.appsflyerCampaignParam,
            appsflyerDevKey = appsflyerDevKey ?: this.appsflyerDevKey,
            supportLink = supportLink ?: this.supportLink,
            privacyLink = privacyLink ?: this.privacyLink,
            privacyCallback = privacyCallback ?: this.privacyCallback,
            privacyAcceptedParam = privacyAcceptedParam ?: this.privacyAcceptedParam,
            notificationsSkipParam = notificationsSkipParam ?: this.notificationsSkipParam,
            notificationsTokenParam = notificationsTokenParam ?: this.notificationsTokenParam,
            verboseWebViewLogging = verboseWebViewLogging ?: this.verboseWebViewLogging,
            connectivityCheckUrls = connectivityCheckUrls ?: this.connectivityCheckUrls
        )
    }
}
