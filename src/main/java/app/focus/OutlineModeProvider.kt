/*
 * Supplies a view's outline according to mode. Mode 0 copies a ViewLayer's current outline, modes
 * 1 and 2 give a transparent full-size rectangle, and other modes copy an OutlineView's
 * clipOutline.
 */
package app.focus

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import app.outline.OutlineView

class OutlineModeProvider(val mode: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        if (mode == 0) {
            val layer = view as ViewLayer
            // Throws if the view is not a ViewLayer or if currentOutline returns null.
            outline.set(layer.outlineSource.currentOutline()!!)
        } else if (mode == 1) {
            // Full-size rectangle, fully transparent
            outline.setRect(0, 0, view.width, view.height)
            outline.alpha = 0f
        } else if (mode == 2) {
            // Full-size rectangle, fully transparent
            outline.setRect(0, 0, view.width, view.height)
            outline.alpha = 0f
        } else {
            if (view is OutlineView) {
                // Otherwise the outline is left as it was passed in.
                view.clipOutline?.let { outline.set(it) }
            }
        }
    }

}
