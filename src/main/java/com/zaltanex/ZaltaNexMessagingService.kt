/*
 * Receives Firebase Cloud Messaging callbacks and turns incoming messages into system
 * notifications on one channel. onMessageReceived takes title and body from the notification
 * payload or, for data-only messages, from data keys, then hands them with the data map to
 * showNotification. showNotification ensures the channel exists, builds a launch intent carrying
 * the data as extras and posts the notification under a counter-based id. A refreshed token is
 * written to ZaltaNex.fcmToken; the other callbacks only log.
 */
package com.zaltanex

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Handles incoming push notifications and displays them.
 */
class ZaltaNexMessagingService : FirebaseMessagingService() {

    companion object {
        /**
         * Kept in the companion so it is shared by all service instances for the life of the
         * process; it starts at 1000 again after a restart.
         */
        private var notificationId = 1000
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.d("ZaltaNexMessaging", "Message received from: ${remoteMessage.from}")
        var title = "Privacy Plugin"
        var body = ""
        remoteMessage.notification?.let { notification ->
            title = notification.title ?: "Privacy Plugin"
            body = notification.body ?: ""
            Log.d("ZaltaNexMessaging", "Message Notification Body: ${notification.body}")
            showNotification(remoteMessage.data, title, body)
        }
        // The inner branch runs only when there is no notification payload, so a message carrying
        // both kinds posts a single notification.
        if (!remoteMessage.data.isEmpty()) {
            Log.d("ZaltaNexMessaging", "Message data payload: ${remoteMessage.data}")
            // Data-only messages carry their title and text in the payload
            if (remoteMessage.notification == null) {
                val dataTitle = remoteMessage.data["title"] ?: "Privacy Plugin"
                // Falls back from "body" to "message" to empty; data {"message": "Hi"} gives title
                // "Privacy Plugin" and body "Hi".
                val dataBody =
                    remoteMessage.data["body"] ?: remoteMessage.data["message"] ?: ""
                // A data-only message with no text in either key posts nothing.
                if (dataBody.isNotEmpty()) {
                    title = dataTitle
                    body = dataBody
                    showNotification(remoteMessage.data, title, body)
                }
            }
        }

    }

    override fun onNewToken(token: String) {
        Log.d("ZaltaNexMessaging", "FCM token refreshed: $token")
        ZaltaNex.fcmToken = token
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        Log.d("ZaltaNexMessaging", "Some messages were deleted on the server")
    }

    override fun onSendError(msgId: String, exception: Exception) {
        super.onSendError(msgId, exception)
        Log.e("ZaltaNexMessaging", "Failed to send message with ID: $msgId", exception)
    }

    override fun onMessageSent(msgId: String) {
        super.onMessageSent(msgId)
        Log.d("ZaltaNexMessaging", "Message sent with ID: $msgId")
    }

    private fun showNotification(data: Map<String, String>, title: String, body: String) {
        val channelId = "privacy_plugin_notifications"
        val channelName = "Privacy Plugin Notifications"
        val importance = NotificationManager.IMPORTANCE_DEFAULT

        val channel = NotificationChannel(channelId, channelName, importance).apply {
            description = "Notifications from Privacy Plugin"
        }

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel whose id already exists does not add a second one, so calling this
        // for every message is harmless.
        notificationManager.createNotificationChannel(channel)
        Log.d("ZaltaNexMessaging", "Notification channel created")

        // CLEAR_TASK with NEW_TASK starts the app in a fresh task, and every data entry is copied
        // as a string extra for the launched activity.
        val intent = packageManager.getLaunchIntentForPackage(packageName)?.apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            for ((k, v) in data) {
                putExtra(k, v)
            }
        }

        // With request code 0 and FLAG_UPDATE_CURRENT, all notifications share one PendingIntent,
        // so a newer message's extras replace those behind notifications still showing;
        // FLAG_IMMUTABLE stops the system from altering the intent.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // The app's own icon resource serves as the small icon.
        val iconResId = applicationInfo.icon

        val builder = NotificationCompat.Builder(this, channelId).apply {
            setSmallIcon(iconResId)
            setContentTitle(title)
            setContentText(body)
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
            setContentIntent(pendingIntent)
            setAutoCancel(true)
            // Lets a long body expand instead of being cut to one line.
            setStyle(NotificationCompat.BigTextStyle().bigText(body))
        }

        // Post-increment: the first notification uses 1000 and the next 1001, so earlier ones are
        // not replaced.
        notificationManager.notify(notificationId++, builder.build())
        Log.d("ZaltaNexMessaging", "Notification displayed: $title")
    }
}
