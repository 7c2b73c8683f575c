/*
 * Runs separate setup steps against shared ZaltaNex state: subscribing to an FCM topic named after
 * the device locale, testing whether the active network is usable, and filling ZaltaNex.userAgent
 * and ZaltaNex.fcmToken. The methods do not depend on each other's order; both Firebase steps call
 * NotificationService.initializeFirebase themselves. All but setUserAgent catch their own
 * exceptions and return false or store an empty string.
 */
package zaltanex.background

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import com.zaltanex.NotificationService
import com.zaltanex.ZaltaNex
import com.zaltanex.utils.DeviceInfoHelper
import kotlinx.coroutines.tasks.await
import java.util.Locale

/**
 * Coroutine for various ZaltaNex setup tasks
 */
class PluginSetupCoroutine(private val context: Context) {
    
    /**
     * Subscribe to locale topic based on device language
     * @return true if subscription was successful
     */
    suspend fun subscribeLocaleTopic(): Boolean {
        return try {
            NotificationService.initializeFirebase(context)
            // toLanguageTag yields a tag such as en-US, which is used unchanged as the topic name.
            val currentLocale = Locale.getDefault().toLanguageTag()
            Log.d("NotificationService", "Subscribing to FCM topic: $currentLocale")
            NotificationService.subscribeToTopic(currentLocale)
            true
        } catch (e: Exception) {
            Log.e("NotificationService", "Error subscribing to locale topic", e)
            false
        }
    }
    
    /**
     * Check if device has a working connection
     * @return true if connection is available and working
     */
    suspend fun checkConnection(): Boolean {
        return try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            // These early returns sit inside try, so they return false from the whole function;
            // with no active network or no capabilities there is nothing left to test.
            if (network == null) {
                return false
            }
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            if (capabilities == null) {
                return false
            }
            // A VPN is only logged; it then goes through the same capability checks as any other
            // transport.
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                ZaltaNex.logVerbose("VPN connection detected - checking internet capabilities")
            }
            
            val hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            val isValidated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            
            // INTERNET means the network claims internet access, VALIDATED means the system
            // confirmed it; both are required before the live check below decides the result.
            if (!hasInternet || !isValidated) {
                return false
            }
            
            // Additional check: verify that internet access actually works
            ZaltaNex.verifyInternetAccess()
        } catch (e: Exception) {
            ZaltaNex.logVerbose("Error checking connection: $e")
            false
        }
    }
    
    /**
     * Set user agent
     */
    suspend fun setUserAgent() {
        // No try here, so an exception from getUserAgent reaches the caller.
        ZaltaNex.userAgent = DeviceInfoHelper.getUserAgent(context)
        ZaltaNex.logVerbose("User agent set to: ${ZaltaNex.userAgent}")
    }
    

    /**
     * Initialize FCM token
     */
    suspend fun initFcmToken() {
        try {
            NotificationService.initializeFirebase(context)
            // await suspends until the token task finishes; a failed task throws into the catch,
            // which resets the token to an empty string.
            ZaltaNex.fcmToken = FirebaseMessaging.getInstance().token.await() ?: ""
            ZaltaNex.logVerbose("FCM token initialized: ${if (ZaltaNex.fcmToken.isEmpty()) "empty" else "available"}")
        } catch (e: Exception) {
            ZaltaNex.logVerbose("Error getting FCM token: $e")
            ZaltaNex.fcmToken = ""
        }
    }
}
