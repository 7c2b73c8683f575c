package com.zaltanex

import android.content.Context
import kotlinx.coroutines.CancellationException

/**
 * Initialization routine for ZaltaNex
 */

/**
 * Initialize plugin with data collection
 */
internal suspend fun PluginInitializer(
    context: Context,
    config: ZaltaNexConfig
) {
    // Set before the try so that the finally block always clears it, even when a step throws.
    ZaltaNex.initializing = true

    try {
        ZaltaNex.setState(ZaltaNexState.LOADING)
        ZaltaNex.emitEvent(ZaltaNexEvent(ZaltaNexEventType.INITIALIZATION_STARTED))

        // Load saved preferences
        ZaltaNex.loadUserPreferences(context, config)

        // Collect plugin data
        ZaltaNex.installerPackage = ZaltaNex.getInstallerPackage(context)
        // These steps run in this order, and privacyAccepted is read only after all of them have
        // finished.
        ZaltaNex.initializeUserId(context, config)
        ZaltaNex.initializeGoogleAdId(context)
        ZaltaNex.initializeFcmToken(context)

        ZaltaNex.logVerbose("Privacy Plugin initialization data collected:")
        ZaltaNex.logVerbose("  User ID: ${ZaltaNex.userId}")
        ZaltaNex.logVerbose("  Installer: ${ZaltaNex.installerPackage}")
        ZaltaNex.logVerbose("  Google Ad ID: ${ZaltaNex.googleAdId}")
        // Only whether the token is empty is logged, never its value.
        ZaltaNex.logVerbose("  FCM Token: ${if (ZaltaNex.fcmToken.isEmpty()) "empty" else "available"}")
        ZaltaNex.logVerbose("  AppsFlyer ID: ${ZaltaNex.appsflyerId}")
        ZaltaNex.logVerbose("  AppsFlyer Source: ${ZaltaNex.appsflyerSource}")
        ZaltaNex.logVerbose("  AppsFlyer Campaign: ${ZaltaNex.appsflyerCampaign}")
        ZaltaNex.logVerbose("  Privacy Accepted: ${ZaltaNex.privacyAccepted}")

        // The final state is READY when privacy is accepted and PRIVACY_REQUIRED otherwise.
        if (ZaltaNex.privacyAccepted) {
            ZaltaNex.setState(ZaltaNexState.READY)
            ZaltaNex.emitEvent(ZaltaNexEvent(ZaltaNexEventType.INITIALIZATION_COMPLETED))
            ZaltaNex.logVerbose("Privacy Plugin initialization completed - ready state")
        } else {
            ZaltaNex.setState(ZaltaNexState.PRIVACY_REQUIRED)
            ZaltaNex.emitEvent(ZaltaNexEvent(ZaltaNexEventType.PRIVACY_POLICY_REQUIRED))
            ZaltaNex.logVerbose("Privacy Plugin initialization - privacy policy required")

            // Auto-open privacy policy once AppsFlyer data is ready, otherwise defer it
            if (ZaltaNex.appsFlyerDataReady) {
                ZaltaNex.openPrivacyPolicyAutomatic(context)
            } else {
                // If conversion data has not arrived yet, the policy is not opened here and
                // privacyPolicyPending is set instead.
                ZaltaNex.privacyPolicyPending = true
                ZaltaNex.logVerbose("Waiting for AppsFlyer conversion data before opening privacy policy")
            }
        }

    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Any other Exception from a step sets the ERROR state and emits an error event. It is not
        // rethrown, so callers see the failure only through state and events.
        ZaltaNex.logVerbose("Privacy Plugin initialization failed: $e")
        ZaltaNex.setState(ZaltaNexState.ERROR)
        ZaltaNex.emitEvent(ZaltaNexEvent.error("Initialization failed: ${e.message}"))
    } finally {
        ZaltaNex.initializing = false
    }
}
