package app.privacy.listeners;

import com.zaltanex.ZaltaNex;
import com.zaltanex.webview.PrivacyWebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import y5.x_2;

import z0.PermissionToggle;

// Boolean result callback; mode selects the notification-permission or toggle behaviour
public final class PermissionResultHandler implements Function1 {
    /**
     * 0 is set by the activity constructor and 1 by the no-argument one.
     */
    public final int mode;
    /**
     * Stays null under mode 1 until something assigns it; a null toggle ignores the result.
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
                // arg must be a non-null Boolean, or unboxing throws.
                boolean granted = (Boolean) arg;
                ZaltaNex.INSTANCE.logDebug(
                        "PrivacyWebViewClient",
                        "Notification permission result: " + granted);
                PrivacyWebViewActivity activity = (PrivacyWebViewActivity) context;
                // Marked handled whether or not permission was granted, so denial also ends the
                // wait.
                activity.notificationPermissionHandled = true;
                // The connection check, in mode 3, runs only when permission was granted.
                if (granted) {
                    x_2.n(
                            PrivacyWebViewActivity.access$getActivityScope$p(activity),
                            null,
                            new ConnectionCheckCoroutine(activity, null, 3),
                            3);
                }
                return Unit.INSTANCE;
            }
            default: {
                boolean enabled = (Boolean) arg;
                PermissionToggle toggle = (PermissionToggle) context;
                if (toggle != null) {
                    toggle.enabled = enabled;
                }
                return Unit.INSTANCE;
            }
        }
    }
}
