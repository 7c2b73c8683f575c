/*
 * Click listener whose kind picks one action on target. target must be of the type that kind
 * expects, or the cast throws. Any kind other than 0, 1 or 2 does nothing.
 */
package app.privacy.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.zaltanex.webview.PopupWebViewActivity;
import com.zaltanex.webview.PopupWebViewDialog;
import com.zaltanex.webview.PrivacyWebViewActivity;

public final class ActionClickListener implements View.OnClickListener {
   /**
    * 0 closes the popup activity, 1 dismisses the popup dialog, and 2 retries loading.
    */
   public final int kind;
   public final Object target;

   public ActionClickListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch (kind) {
         case 0: {
            Activity activity = (PopupWebViewActivity) target;
            activity.finish();
            break;
         }
         case 1: {
            Dialog dialog = (PopupWebViewDialog) target;
            dialog.dismiss();
            break;
         }
         case 2: {
            PrivacyWebViewActivity activity = (PrivacyWebViewActivity) target;
            // The loading state is shown and the start time stamped before the check is launched.
            // Both are therefore in place by the time ConnectionCheckCoroutine mode 1 starts in
            // the activity's scope.
            activity.showLoading(true);
            activity.loadStartTime = System.currentTimeMillis();
            new ConnectionCheckCoroutine(activity, 1).launchIn(activity.activityScope);
            break;
         }
      }
   }
}
