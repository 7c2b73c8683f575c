/*
 * Wraps notification permission handling and Firebase Cloud Messaging setup in one singleton
 * object. On Android 13 and later, requestPermission shows the runtime dialog and stores the
 * callback in shared state; the host activity must forward its onRequestPermissionsResult here for
 * that callback to fire. Older versions answer at once from whether notifications are enabled. The
 * token and topic functions run on the IO dispatcher and await Firebase tasks, so task failures
 * reach the caller as exceptions.
 */
package com.zaltanex

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

object NotificationService {

    private val TAG = "NotificationService"
    /**
     * Holds one pending request only; a second request before the result arrives replaces the
     * first callback, which then never fires.
     */
    private var permissionResultCallback: ((Boolean) -> Unit)? = null

    fun initializeFirebase(context: Context) {
        try {
            // Check if Firebase is already initialized
            val apps = FirebaseApp.getApps(context)
            
            // Initializes only when no FirebaseApp exists yet, so repeat calls do not initialize
            // again; errors are logged and swallowed.
            if (apps.isEmpty()) {
                // Initialize Firebase
                FirebaseApp.initializeApp(context)
                Log.d(TAG, "Firebase initialized successfully")
            } else {
                Log.d(TAG, "Firebase already initialized")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to initialize Firebase", e)
        }
    }
    
    fun checkPermission(context: Context): Boolean {
        // TIRAMISU is API 33, where POST_NOTIFICATIONS became a runtime permission; below it, the
        // user's settings toggle decides.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) == 
                android.content.pm.PackageManager.PERMISSION_GRANTED
        } else {
            val service = NotificationManagerCompat.from(context)
            service.areNotificationsEnabled()
        }
    }

    fun requestPermission(activity: Activity, callback: (Boolean) -> Unit) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // The result arrives later through onRequestPermissionsResult
            permissionResultCallback = callback
            // Request code 8001 must match the check in onRequestPermissionsResult, or the stored
            // callback is never invoked.
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
                8001
            )
        } else {
            val granted = checkPermission(activity)
            callback(granted)
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode == 8001) {
            // Only the first entry is read because one permission was requested; an empty array,
            // as from an interrupted request, counts as denied.
            val granted = grantResults.isNotEmpty() && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED
            permissionResultCallback?.invoke(granted)
            permissionResultCallback = null
        }
    }

    /**
     * Check if the current URL should skip notification permission request
     * @param url The URL to check for skip parameter
     * @param notificationParam The parameter name to look for in the URL
     * @return true if notification permission request should be skipped
     */
    fun shouldSkipNotificationRequest(url: String, notificationParam: String): Boolean {
        return try {
            val uri = Uri.parse(url)
            // For a query of nskip=0 with notificationParam "nskip", this returns "0", so the
            // result is true; opaque URIs make getQueryParameter throw, which yields false.
            val skipValue = uri.getQueryParameter(notificationParam)
            
            // If the skip parameter exists (regardless of its value), skip the request
            skipValue != null
        } catch (e: Exception) {
            Log.e(TAG, "Error checking skip parameter in URL", e)
            false
        }
    }

    suspend fun getToken(): String {
        return withContext(Dispatchers.IO) {
            // await suspends until the task completes and rethrows its failure.
            FirebaseMessaging.getInstance().token.await()
        }
    }

    suspend fun subscribeToTopic(topic: String) {
        withContext(Dispatchers.IO) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic).await()
        }
    }

    suspend fun unsubscribeFromTopic(topic: String) {
        withContext(Dispatchers.IO) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).await()
        }
    }

    /**
     * Subscribe to notifications for the current app locale only
     * @param context The application context
     */
    suspend fun subscribeToLocaleTopic(context: Context) {
        withContext(Dispatchers.IO) {
            // Only the language code is used, so a French-Canada default locale gives the topic
            // "locale_fr".
            val currentLocale = Locale.getDefault().language
            val topicName = "locale_$currentLocale"

            FirebaseMessaging.getInstance().subscribeToTopic(topicName).await()
        }
    }
}
