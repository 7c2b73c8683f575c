/*
 * Gathers device and app details: OS release and API level, maker and model, a WebView user agent,
 * and whether the app is debuggable. Each call catches any Exception and returns a fixed fallback
 * instead of throwing.
 */
package com.zaltanex.utils

import android.content.Context

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Helper functions
 */
object DeviceInfoHelper {
    fun getAndroidVersion(): String {
        return try {
            "Android ${android.os.Build.VERSION.RELEASE} (API ${android.os.Build.VERSION.SDK_INT})"
        } catch (e: Exception) {
            "Android Unknown"
        }
    }

    fun getDeviceModel(): String {
        return try {
            "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}"
        } catch (e: Exception) {
            "Unknown Device"
        }
    }

    /**
     * Suspends while it switches to the main dispatcher to build a throwaway WebView.
     */
    suspend fun getUserAgent(context: Context): String {
        // A WebView can only be built on the main thread.
        return withContext(Dispatchers.Main) {
            try {
                android.webkit.WebView(context).settings.userAgentString
            } catch (e: Exception) {
                // Falls back to the JVM http.agent property, or to an empty string when that
                // property is unset.
                System.getProperty("http.agent") ?: ""
            }
        }
    }

    fun isDebugMode(context: Context): Boolean {
        return try {
            (context.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
        } catch (e: Exception) {
            false
        }
    }
}
