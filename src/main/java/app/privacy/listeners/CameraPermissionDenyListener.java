/*
 * Dialog button handler that refuses a WebView camera permission request and logs the refusal with
 * the requesting site's origin.
 */
package app.privacy.listeners;

import android.content.DialogInterface;
import android.webkit.PermissionRequest;

import com.zaltanex.ZaltaNex;

public final class CameraPermissionDenyListener implements DialogInterface.OnClickListener {
    public final PermissionRequest request;
    public final String origin;

    public CameraPermissionDenyListener(PermissionRequest request, String origin) {
        this.request = request;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // deny answers the pending PermissionRequest, so the page receives a refusal rather than
        // no reply.
        this.request.deny();
        ZaltaNex.INSTANCE.logDebug("CameraPermission", "User denied camera for site: " + this.origin);
    }
}
