/*
 * In mode 0 it logs the Boolean result and marks the activity's notification permission as
 * handled. On a grant, it also launches ConnectionCheckCoroutine mode 3 in the activity's scope.
 */
package app.privacy.listeners;

import com.zaltanex.ZaltaNex;
import com.zaltanex.webview.PrivacyWebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Boolean result callback; mode 0 handles the notification-permission result, mode 1 ignores it
public final class PermissionResultHandler implements Function1 {
    public final int mode;
    /**
     * Null under mode 1.
     */
    public Object context;

    public PermissionResultHandler(PrivacyWebViewActivity activity) {
        this.mode = 0;
        this.context = activity;
    }

    public PermissionResultHandler() {
        this.mode = 1;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (mode) {
            case 0: {
                // The argument must be a non-null Boolean; anything else throws on the cast or the
                // unboxing.
                boolean granted = (Boolean) arg;
                ZaltaNex.INSTANCE.logDebug(
                        "PrivacyWebViewClient",
                        "Notification permission result: " + granted);
                PrivacyWebViewActivity activity = (PrivacyWebViewActivity) context;
                // Set before the grant check, so a denial also counts as handled.
                activity.notificationPermissionHandled = true;
                if (granted) {
                    new ConnectionCheckCoroutine(activity, 3).launchIn(activity.activityScope);
                }
                return Unit.INSTANCE;
            }
            default:
                return Unit.INSTANCE;
        }
    }
}
