/*
 * Wraps FCM subscribe and unsubscribe for the topic string passed in, returning true on success
 * and false on any exception. reportFailure reuses that same string as an error message in an
 * AppsFlyer event and may then open the privacy policy.
 */
package zaltanex.background

import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import com.zaltanex.ZaltaNex
import com.zaltanex.ZaltaNexEvent
import com.zaltanex.ZaltaNexEventType
import kotlinx.coroutines.tasks.await

/**
 * Coroutine for FCM topic subscription operations
 */
class TopicSubscriptionCoroutine(private val topic: String) {
    
    /**
     * Subscribe to a specific FCM topic
     * @return true if subscription was successful
     */
    suspend fun subscribe(): Boolean {
        return try {
            // await suspends until the Firebase task completes, so true comes back only once the
            // task has finished without error.
            FirebaseMessaging.getInstance().subscribeToTopic(topic).await()
            Log.d("NotificationService", "Successfully subscribed to topic: $topic")
            true
        } catch (e: Exception) {
            Log.e("NotificationService", "Failed to subscribe to topic: $topic", e)
            false
        }
    }

    /**
     * Unsubscribe from a specific FCM topic
     */
    suspend fun unsubscribe(): Boolean {
        return try {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).await()
            Log.d("NotificationService", "Successfully unsubscribed from topic: $topic")
            true
        } catch (e: Exception) {
            Log.e("NotificationService", "Failed to unsubscribe from topic: $topic", e)
            false
        }
    }

    /**
     * Report AppsFlyer failure event
     */
    suspend fun reportFailure() {
        // The error entry holds the constructor string, so the caller passes the failure message
        // where a topic would normally go.
        ZaltaNex.emitEvent(ZaltaNexEvent(
            type = ZaltaNexEventType.APPSFLYER_CONVERSION_DATA_RECEIVED,
            data = mapOf(
                "source" to ZaltaNex.appsflyerSource,
                "campaign" to ZaltaNex.appsflyerCampaign,
                "error" to topic
            )
        ))
        
        if (ZaltaNex.privacyPolicyPending) {
            // The flag is cleared before opening, so the policy opens at most once per pending
            // request; if appContext is null the request is dropped.
            ZaltaNex.privacyPolicyPending = false
            ZaltaNex.appContext?.let {
                ZaltaNex.logVerbose("Opening privacy policy after AppsFlyer failure: source=${ZaltaNex.appsflyerSource}, campaign=${ZaltaNex.appsflyerCampaign}")
                ZaltaNex.openPrivacyPolicyAutomatic(it)
            }
        }
    }
}
