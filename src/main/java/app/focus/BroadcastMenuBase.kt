/*
 * Holds state and slot as untyped fields whose contents depend on the constructor used: an
 * IntArray, a Context or a HostComponent. Each helper casts them to the type it needs.
 * registerReceiver and unregisterReceiver keep a ReceiverListener in slot between calls.
 */
package app.focus

import android.content.Context
import android.content.IntentFilter
import android.view.MenuItem
import app.collections.ItemMap
import app.helpers.ReceiverListener
import app.host.HostComponent
import app.menu.ActionMenuItem
import app.wrappers.WrappedMenuItem

abstract class BroadcastMenuBase {
    var state: Any? = null
    var slot: Any? = null

    constructor() {
        state = IntArray(2)
    }

    constructor(context: Context) {
        slot = context
    }

    abstract fun getLimit(): Int

    abstract fun mapRange(value: Int): IntArray?

    abstract fun resolveRange(value: Int): IntArray?

    // Reuses the shared two-slot array for a pair of distinct, non-negative values
    open fun fillPair(first: Int, second: Int): IntArray? {
        // Returns the same array on every call, so a later call overwrites an earlier caller's
        // pair: (3, 5) gives [3, 5], while (4, 4) or (-1, 2) give null.
        if (first >= 0 && second >= 0 && first != second) {
            val arr = state as IntArray
            arr[0] = first
            arr[1] = second
            return arr
        }
        return null
    }

    constructor(host: HostComponent) {
        state = host
    }

    abstract fun onReset()

    open fun unregisterReceiver() {
        val receiver = slot as ReceiverListener?
        if (receiver != null) {
            try {
                (state as HostComponent).context.unregisterReceiver(receiver)
            } catch (_: IllegalArgumentException) {
                // not registered
            }
            // Cleared even after the IllegalArgumentException for a receiver that was not
            // registered, so registerReceiver then builds a new listener.
            slot = null
        }
    }

    open fun wrapMenuItem(menuItem: MenuItem): MenuItem {
        if (menuItem !is ActionMenuItem) return menuItem
        val nested = menuItem
        // Expects state to be null or an ItemMap. The first call creates an empty map, and each
        // ActionMenuItem then keeps one wrapper across calls.
        if ((state as ItemMap?) == null) {
            state = ItemMap(0)
        }
        var wrapped = (state as ItemMap).get(nested) as MenuItem?
        if (wrapped == null) {
            wrapped = WrappedMenuItem(slot as Context, nested)
            (state as ItemMap).put(nested, wrapped)
        }
        return wrapped
    }

    abstract fun createFilter(): IntentFilter

    open fun registerReceiver() {
        // Unregistering first stops repeated calls from stacking registrations, and leaves slot
        // null so a fresh listener is created below.
        unregisterReceiver()
        val filter = createFilter()
        // A filter with no actions leaves nothing registered, because the earlier receiver was
        // already removed.
        if (filter.countActions() == 0) return
        if ((slot as ReceiverListener?) == null) {
            slot = ReceiverListener(1, this)
        }
        val context = (state as HostComponent).context
        context.registerReceiver(slot as ReceiverListener, filter)
    }

    open fun requireText(): String {
        // Also throws ClassCastException if slot holds a Context or a listener instead of a
        // String.
        return slot as String? ?: throw UninitializedPropertyAccessException("text")
    }
}
