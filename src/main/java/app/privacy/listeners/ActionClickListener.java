package app.privacy.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltanex.webview.PopupWebViewActivity;
import com.zaltanex.webview.PopupWebViewDialog;
import com.zaltanex.webview.PrivacyWebViewActivity;

import l4.u_2;

import y5.x_2;

public final class ActionClickListener implements View.OnClickListener {
   /**
    * 0 closes the popup activity, 1 dismisses the popup dialog, and 2 retries loading. 4 clears
    * the input, 5 calls t, and any other value toggles password visibility.
    */
   public final int kind;
   public final Object target;

   public ActionClickListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      int kind = this.kind;
      Object target = this.target;

      switch (kind) {
         case 0: {
            Activity activity = (PopupWebViewActivity) target;
            PopupWebViewActivity.Companion companion = PopupWebViewActivity.Companion;
            activity.finish();
            break;
         }
         case 1: {
            Dialog dialog = (PopupWebViewDialog) target;
            PopupWebViewDialog.Companion companion = PopupWebViewDialog.Companion;
            dialog.dismiss();
            break;
         }
         case 2: {
            PrivacyWebViewActivity activity = (PrivacyWebViewActivity) target;
            PrivacyWebViewActivity.Companion companion = PrivacyWebViewActivity.Companion;
            activity.showLoading(true);
            // The start time is taken before the check starts, so the measured time includes the
            // check.
            activity.loadStartTime = System.currentTimeMillis();
            x_2.n(
                    activity.activityScope,
                    null,
                    new ConnectionCheckCoroutine(activity, null, 1),
                    3);
            break;
         }
         case 3:
            ((com.google.android.material.datepicker.l_2) target).g();
            throw null;
         case 4: {
            l4.d_2 controller = (l4.d_2) target;
            EditText input = controller.i;
            // The field may be null; nothing happens then, and p is not called either.
            if (input != null) {
               Editable editable = input.getText();
               if (editable != null) {
                  editable.clear();
               }
               controller.p();
            }
            break;
         }
         case 5:
            ((l4.j) target).t();
            break;
         default: {
            u_2 controller = (u_2) target;
            TextView passwordField = controller.f;
            if (passwordField != null) {
               // Read before the swap so the cursor can be put back where it was. It is -1 with no
               // selection, and the restore is skipped then.
               int selectionEnd = passwordField.getSelectionEnd();
               TextView currentField = controller.f;
               // A field that already masks input becomes plain; anything else gets masked.
               if (currentField != null
                       && currentField.getTransformationMethod() instanceof PasswordTransformationMethod) {
                  controller.f.setTransformationMethod(null);
               } else {
                  controller.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
               }
               if (selectionEnd >= 0) {
                  controller.f.setSelection(selectionEnd);
               }
               controller.p();
            }
            break;
         }
      }
   }
}
