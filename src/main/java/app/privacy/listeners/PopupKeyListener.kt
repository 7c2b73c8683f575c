/*
 * Handles the Back key for a popup dialog's WebView: each Back release steps back one page in that
 * WebView's history, and when none is left it dismisses the dialog.
 */
package app.privacy.listeners

import android.content.DialogInterface
import android.view.KeyEvent

import com.zaltanex.webview.PopupWebViewDialog

class PopupKeyListener(val dialog: PopupWebViewDialog) : DialogInterface.OnKeyListener {

    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        // Key-down events fall through and return false, so each press acts only once, on release.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            return if (dialog.webView.canGoBack()) {
                dialog.webView.goBack()
                true
            } else {
                dialog.dismiss()
                true
            }
        }
        return false
    }
}
