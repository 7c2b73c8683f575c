/*
 * Dialog button handler that sends the activity's task to the background.
 */
package app.privacy.listeners;

import android.content.DialogInterface;

import com.zaltanex.webview.PrivacyWebViewActivity;

public final class ExitToBackgroundListener implements DialogInterface.OnClickListener {
    public final PrivacyWebViewActivity activity;

    public ExitToBackgroundListener(PrivacyWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // true allows the move even if the activity is not the task root; nothing is finished.
        this.activity.moveTaskToBack(true);
    }
}
