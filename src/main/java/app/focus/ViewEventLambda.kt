/*
 * Serves a composition host view through one invoke entry point, with kind choosing among
 * touch-mode queries, key-driven focus movement, running work on the view's handler thread, and
 * starting a text input session. The key branch turns a key into a focus direction and lets the
 * host's focus owner search first. For Tab moves only, it then looks for the next focusable
 * Android view outside the host before clearing and searching focus again within the host.
 */
package app.focus

import android.os.Looper
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.compose.ui.focus.FocusOwnerImpl
import androidx.compose.ui.graphics.toAndroidRect
import kotlinx.coroutines.CoroutineScope

class ViewEventLambda(val owner: ComposeView, val kind: Int) : (Any?) -> Any? {

    override fun invoke(p: Any?): Any? {
        return when (kind) {
            0 -> {
                val event = p as WindowEvent
                val view: View = owner
                // Event value 1 reports touch mode. Value 2 asks for focus from touch only in
                // touch mode and otherwise reports true. Any other value gives false.
                when (event.value) {
                    1 -> view.isInTouchMode
                    2 -> if (view.isInTouchMode) view.requestFocusFromTouch() else true
                    else -> false
                }
            }
            1 -> {
                val awtEvent = (p as KeyEventWrapper).nativeKeyEvent
                val nativeCode = toComposeKey(awtEvent)
                val direction = when {
                    // Shift+Tab gives 2 and Tab gives 1. Right and left give 4 and 3, up or page
                    // up 5, down or page down 6, centre and Enter keys 7, Back and Escape 8. Any
                    // other key yields no direction.
                    KeyDirections.matches(nativeCode, KeyDirections.Tab) -> FocusDirectionValue(if (awtEvent.isShiftPressed) 2 else 1)
                    KeyDirections.matches(nativeCode, KeyDirections.DirectionRight)   -> FocusDirectionValue(4)
                    KeyDirections.matches(nativeCode, KeyDirections.DirectionLeft)    -> FocusDirectionValue(3)
                    KeyDirections.matches(nativeCode, KeyDirections.DirectionUp) || KeyDirections.matches(nativeCode, KeyDirections.PageUp) -> FocusDirectionValue(5)
                    KeyDirections.matches(nativeCode, KeyDirections.DirectionDown) || KeyDirections.matches(nativeCode, KeyDirections.PageDown) -> FocusDirectionValue(6)
                    KeyDirections.matches(nativeCode, KeyDirections.DirectionCenter) || KeyDirections.matches(nativeCode, KeyDirections.Enter)
                            || KeyDirections.matches(nativeCode, KeyDirections.NumPadEnter) -> FocusDirectionValue(7)
                    KeyDirections.matches(nativeCode, KeyDirections.Back)
                            || KeyDirections.matches(nativeCode, KeyDirections.Escape) -> FocusDirectionValue(8)
                    else -> null
                }
                // A key with no direction, or one that getKeyActionType does not class as 2, is
                // left unhandled.
                if (direction == null || getKeyActionType(awtEvent) != 2) {
                    return false
                }
                val directionValue = direction.value

                val ownerView    = owner
                val windowRect   = ownerView.fetchFocusRect()
                val ownerImpl    = ownerView.focusOwner as FocusOwnerImpl
                // A null result from the owner's search is treated as handled.
                val consumed     = ownerImpl.focusSearch(directionValue, windowRect, FocusSearchCallback(direction, 1))
                if (consumed ?: true) return true
                // Only the Tab directions 1 and 2 go on to search outside the host.
                if (directionValue != 1 && directionValue != 2) return false

                val androidDir  = FocusDirections.toAndroidFocusDirection(directionValue) ?: error("Invalid focus direction")
                // The Tab path needs the focus rectangle and throws without one.
                val activeRect  = windowRect?.toAndroidRect() ?: error("Invalid rect")
                // look for the next focusable view outside of this one
                var result: View? = ownerView
                // Each step asks FocusFinder for the next view after the previous candidate. The
                // loop stops at the first candidate outside the host, at none, or on wrapping back
                // to the host itself, which is then discarded.
                while (result != null) {
                    result = FocusFinder.getInstance().findNextFocus(ownerView.rootView as ViewGroup, result, androidDir)
                    if (result == null || result == ownerView || !result.hasAncestor(ownerView)) break
                }
                if (result == ownerView) result = null
                if (result != null && FocusDirections.requestInteropFocus(result, androidDir, activeRect)) return true

                // If no outside view takes focus, focus is cleared in the host and searched again
                // with no rectangle. A null search result, or a clear that returns false, both
                // give true.
                val canCycle = (ownerView.focusOwner as FocusOwnerImpl).clearFocus(directionValue, false, false)
                if (canCycle) {
                    val cycled = (ownerView.focusOwner as FocusOwnerImpl).focusSearch(directionValue, null, FocusSearchCallback(direction, 0))
                    cycled ?: true
                } else {
                    true
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val action = p as () -> Unit
                with(owner) {
                    // The action runs at once when called on the handler's looper and is posted to
                    // the handler otherwise; with no handler the post is skipped.
                    if (handler?.looper == Looper.myLooper()) {
                        action()
                    } else {
                        handler?.post { action() }
                    }
                }
                Unit
            }
            else -> {
                val scope = p as CoroutineScope
                val view  = owner
                // A new session is created on each call, bound to the view, its text input service
                // and the given scope.
                TextInputSession(view, view.textInputService, scope)
            }
        }
    }

    /**
     * Walks the parent chain comparing by identity and is true only for a strict ancestor, so a
     * view is never its own ancestor.
     */
    private fun View.hasAncestor(ancestor: View): Boolean {
        var current: ViewParent? = this.parent
        while (current != null) {
            if (current === ancestor) return true
            current = current.parent
        }
        return false
    }
}
