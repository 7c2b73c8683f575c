/*
 * Page-script bridge: onPrivacyAccepted queues PrivacyWebViewTask mode 1 on the activity's UI
 * thread.
 */
package app.privacy.listeners;

import android.webkit.JavascriptInterface;

import com.zaltanex.webview.PrivacyWebViewActivity;

public final class PrivacyAcceptBridge {
    public final PrivacyWebViewActivity activity;

    public PrivacyAcceptBridge(PrivacyWebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public final void onPrivacyAccepted() {
        // JavaScript interface calls arrive off the UI thread, hence runOnUiThread.
        activity.runOnUiThread(new PrivacyWebViewTask(activity, 1));
    }
}
