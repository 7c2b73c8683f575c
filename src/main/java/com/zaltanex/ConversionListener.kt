/*
 * Receives AppsFlyer attribution callbacks and turns them into plugin state on the ZaltaNex
 * singleton. On conversion success or failure, it sets the source and campaign, marks the data
 * ready, and writes an "id|source|campaign" string to shared preferences under "appsflyer_cache",
 * which ZaltaNex.loadAppsFlyerCache splits back apart on a later start. After success it launches
 * handleAppsFlyerData on the service scope, and after failure it launches a failure report
 * instead. The other two attribution callbacks only log.
 */
package com.zaltanex

import android.content.Context

import com.appsflyer.AppsFlyerConversionListener
import app.flow.handleAppsFlyerData
import zaltanex.background.TopicSubscriptionCoroutine

import kotlinx.coroutines.launch

/**
 * AppsFlyer conversion data listener.
 */
internal class ConversionListener : AppsFlyerConversionListener {
    override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
        ZaltaNex.logVerbose("AppsFlyer conversion data received immediately: $data")
        
        // Extract data immediately from callback
        val source = data?.get("media_source")?.toString() ?: "organic"
        // A null map or a missing "media_source" key falls back to "organic", so an empty payload
        // is stored like an organic install.
        ZaltaNex.appsflyerSource = source
        val campaign = data?.get("campaign")?.toString() ?: ""
        ZaltaNex.appsflyerCampaign = campaign
        ZaltaNex.appsFlyerDataReady = true
        
        // Save to persistent storage
        ZaltaNex.appContext?.let { context ->
            val prefs = context.getSharedPreferences(PluginSetup.PREFS, Context.MODE_PRIVATE)
            // appsflyerId is read as it stands when the callback fires, so an empty ID gives
            // "|organic|", which still splits into three parts on load.
            val cache = "${ZaltaNex.appsflyerId}|$source|$campaign"
            prefs.edit().putString("appsflyer_cache", cache).apply()
            ZaltaNex.logVerbose("Saved AppsFlyer data to cache: $cache")
        }
        
        // The fields are set before this launch, so handleAppsFlyerData sees the new source and
        // campaign.
        ZaltaNex.serviceScope.launch {
            handleAppsFlyerData()
        }
    }
    
    override fun onConversionDataFail(error: String?) {
        ZaltaNex.logVerbose("AppsFlyer conversion data failed: $error")
        // Set defaults
        ZaltaNex.appsflyerSource = "organic"
        ZaltaNex.appsflyerCampaign = ""
        // Marked ready even on failure, so initialization continues with the defaults. Failure
        // goes to TopicSubscriptionCoroutine.reportFailure instead of handleAppsFlyerData.
        ZaltaNex.appsFlyerDataReady = true // Mark as ready even with failure
        
        // Save defaults to persistent storage
        ZaltaNex.appContext?.let { context ->
            val prefs = context.getSharedPreferences(PluginSetup.PREFS, Context.MODE_PRIVATE)
            // The stored source matches the "organic" default set above, so a later cache load
            // restores the same values.
            val cache = "${ZaltaNex.appsflyerId}|organic|"
            prefs.edit().putString("appsflyer_cache", cache).apply()
            ZaltaNex.logVerbose("Saved AppsFlyer data to cache: $cache")
        }
        
        ZaltaNex.serviceScope.launch {
            TopicSubscriptionCoroutine(error ?: "Unknown error").reportFailure()
        }
    }
    
    override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
        ZaltaNex.logVerbose("AppsFlyer onAppOpenAttribution: $data")
    }
    
    override fun onAttributionFailure(error: String?) {
        ZaltaNex.logVerbose("AppsFlyer onAttributionFailure: $error")
    }
}
