/*
 * A flow collector that logs each ZaltaNex event type it has a case for under the tag
 * "PrivacyLauncher" and returns Unit without suspending; the single INSTANCE holds no state.
 */
package app.launcher;

import android.util.Log;

import com.zaltanex.ZaltaNex;
import com.zaltanex.ZaltaNexEvent;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;

public final class PrivacyEventLogger implements FlowCollector {
    public static final PrivacyEventLogger INSTANCE = new PrivacyEventLogger();

    @Override
    public final Object emit(Object zaltaNexEvent, Continuation continuation) {
        // Any value that is not a ZaltaNexEvent fails this cast. Event types without a case
        // log nothing.
        switch (((ZaltaNexEvent) zaltaNexEvent).getType()) {
            case INITIALIZATION_STARTED:
                Log.d("PrivacyLauncher", "Privacy plugin initialization started");
                break;
            case APPSFLYER_INITIALIZED:
                Log.d("PrivacyLauncher", "AppsFlyer SDK initialized");
                break;
            case APPSFLYER_CONVERSION_DATA_RECEIVED:
                Log.d("PrivacyLauncher", "AppsFlyer conversion data received");
                // The source and campaign are read from the ZaltaNex singleton at the moment of
                // logging, so the log shows whatever values it holds when this event arrives.
                ZaltaNex zaltaNex = ZaltaNex.INSTANCE;
                Log.d("PrivacyLauncher", "Source: " + zaltaNex.getAppsflyerSource());
                Log.d("PrivacyLauncher", "Campaign: " + zaltaNex.getAppsflyerCampaign());
                break;
            case PRIVACY_POLICY_ACCEPTED:
                Log.d("PrivacyLauncher", "Privacy policy accepted by user");
                break;
            case INITIALIZATION_COMPLETED:
                Log.d("PrivacyLauncher", "Privacy plugin initialization completed");
                break;
        }
        return Unit.INSTANCE;
    }
}
