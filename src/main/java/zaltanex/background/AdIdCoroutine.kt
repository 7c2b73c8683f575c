/*
 * Reads the Google Advertising ID and stores it in the shared ZaltaNex.googleAdId field, writing
 * an empty string when the ID is null or the lookup throws.
 */
package zaltanex.background

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.zaltanex.ZaltaNex

/**
 * Coroutine for getting Google Advertising ID
 */
class AdIdCoroutine(private val context: Context) {
    
    /**
     * Get Google Advertising ID
     */
    suspend fun fetchAdId() {
        try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            ZaltaNex.googleAdId = info.id ?: ""
        } catch (e: Exception) {
            ZaltaNex.logVerbose("Error getting Google Ad ID: $e")
            ZaltaNex.googleAdId = ""
        }
    }
}
