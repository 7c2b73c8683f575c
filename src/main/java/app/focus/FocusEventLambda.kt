/*
 * Dispatches one of several focus and key callbacks, chosen by kind, and casts receiver and
 * argument to the types that branch needs. Kind 0 queues an end-of-changes listener on the host
 * view. Kinds 1, 3 and 4 move focus between the host and Android views using FocusFinder and
 * requestInteropFocus. Kind 2 turns a key press into either a typed character or a mapped editing
 * command run on an EditSession, and reports whether it was handled. Every other kind forwards a
 * throwable to an error sink.
 */
package app.focus

import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.toAndroidRect

/**
 * kind selects the branch in invoke and fixes how receiver is cast, so a receiver of the wrong
 * type for its kind fails at its first cast.
 */
class FocusEventLambda(
    val kind: Int,
    val receiver: Any,
) : (Any?) -> Any? {

    override fun invoke(p: Any?): Any? {
        return when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val listener = p as () -> Unit
                val queue = (receiver as ComposeView).endApplyChangesListeners
                // Duplicates are ignored, so registering the same listener twice leaves it queued
                // once.
                if (!queue.contains(listener)) {
                    queue.add(listener)
                }
                Unit
            }
            1 -> {
                // Values 7 and 8 are what ViewEventLambda produces for Enter-like and Back-like
                // keys; here they answer false without any search.
                when (val direction = (p as FocusDirectionValue).value) {
                    7 -> false
                    8 -> false
                    else -> {
                        val a = FocusDirections.toAndroidFocusDirection(direction) ?: error("Invalid focus direction")
                        val view = receiver as ComposeView
                        // When the owner reports a focus rectangle, the search starts from that
                        // rectangle and the same rectangle is passed to requestInteropFocus;
                        // otherwise it starts from the currently focused view and passes null. No
                        // candidate, or a refused request, yields false.
                        val rect = view.fetchFocusRect()?.toAndroidRect()
                        (if (rect == null) {
                            FocusFinder.getInstance().findNextFocus(view, view.findFocus(), a)
                        } else {
                            FocusFinder.getInstance().findNextFocusFromRect(view, rect, a)
                        })?.let { FocusDirections.requestInteropFocus(it, a, rect) } ?: false
                    }
                }
            }
            2 -> {
                val event = (p as KeyEventWrapper).nativeKeyEvent
                val view = receiver as TextInputHandler
                val connection = view.preparedSelectionState
                val asSingleEdit = view.editable

                val command: TextEditCommand? =
                    if (event.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(event.unicodeChar)) {
                        val deadKeys = view.deadKeyCombiner
                        val unicodeChar = event.unicodeChar
                        // a dead key is remembered and combined with the next character
                        val codePoint: Int? = if ((unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                            // The masked accent is stored and no command is produced, so the dead
                            // key itself inserts nothing.
                            deadKeys.deadKeyCode = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                            null
                        } else {
                            val deadKeyCode = deadKeys.deadKeyCode
                            if (deadKeyCode != null) {
                                deadKeys.deadKeyCode = null
                                // getDeadChar returns 0 when the accent cannot combine with this
                                // character, and the plain character is used instead; the stored
                                // accent is cleared either way.
                                KeyCharacterMap.getDeadChar(deadKeyCode, unicodeChar).takeIf { it != 0 } ?: unicodeChar
                            } else {
                                unicodeChar
                            }
                        }
                        // The code point becomes a string edit; appendCodePoint writes two chars
                        // for a supplementary code point.
                        codePoint?.let { TextEditCommand(StringBuilder().appendCodePoint(it).toString(), 1) }
                    } else {
                        null
                    }

                if (command != null) {
                    // A typed character is applied only when editable is true; otherwise the event
                    // is reported unhandled, and any accent consumed above is already gone.
                    when (asSingleEdit) {
                        true -> {
                            view.applyCommands(listOf(command))
                            // cachedX on the shared selection state is cleared after the edit is
                            // applied.
                            connection.cachedX = null
                            true
                        }
                        else -> false
                    }
                } else {
                    // Only events that getKeyActionType classes as 2 reach the key mapping, and a
                    // mapping result of 0 means there is no command.
                    if (getKeyActionType(event) != 2) {
                        return false
                    }
                    val editCommand = view.keyMapping.map(event)
                    if (editCommand == 0) {
                        return false
                    }
                    // Codes 18..25 and 44..48 change text and are refused when editable is false;
                    // 1..17 and 26..43 run either way; any other nonzero code throws.
                    val editsText = when (editCommand) {
                        in 1..17, in 26..43 -> false
                        in 18..25, in 44..48 -> true
                        else -> throw NullPointerException()
                    }
                    if (editsText && !asSingleEdit) {
                        return false
                    }
                    // The flag starts true and is handed to KeyHandlerAction, which can lower it;
                    // its final value is what invoke returns as handled.
                    val observer = ObserverFlag(0)
                    observer.value = true
                    val editorAction = KeyHandlerAction(editCommand, view, observer)
                    val value = view.value
                    // The session works on a snapshot of the current value, together with the
                    // offset mapping, layout result and shared selection state; changes are read
                    // back from it afterwards.
                    val session = EditSession(
                        value,
                        view.offsetMapping,
                        view.state.layoutResult,
                        connection,
                    )
                    editorAction(session)

                    // onValueChange is called only when the session's selection or annotated
                    // string differs from the starting value, so a command that changes nothing
                    // sends no update.
                    val hasTextChanged = !SelectionRange.areEqual(session.selection, value.selection)
                    val hasSelectionChanged = session.annotatedString != value.annotatedString

                    if (hasTextChanged || hasSelectionChanged) {
                        view.onValueChange(value.copy(session.annotatedString, session.selection))
                    }

                    // The snapshot flag is set even when nothing changed, as long as an undo
                    // manager exists.
                    view.undoManager?.forceNextSnapshot = true
                    observer.value
                }
            }
            3 -> {
                val a = (p as FocusDirectionValue).value
                val focusNode = receiver as FocusTargetHost
                val host = FocusInteropUtils.getInteropView(focusNode)
                // If the host or one of its descendants already holds focus, the default result is
                // returned without a new request.
                if (host.isFocused || host.hasFocus()) {
                    FocusResult.Default
                } else {
                    val focusOwner = (DelegatableNodes.requireOwner(focusNode) as ComposeView).focusOwner
                    val owner = DelegatableNodes.requireOwner(focusNode) as View
                    // Otherwise focus is requested on the host using the mapped direction and the
                    // owner's focused rectangle, and a refused request cancels the focus move.
                    val windowRect = FocusInteropUtils.getFocusedRect(focusOwner, owner, host)
                    val result = FocusDirections.requestInteropFocus(host, FocusDirections.toAndroidFocusDirection(a), windowRect)
                    if (result) FocusResult.Default else FocusResult.Cancel
                }
            }
            4 -> {
                val a = (p as FocusDirectionValue).value
                val focusNode = receiver as FocusTargetHost
                val host = FocusInteropUtils.getInteropView(focusNode)
                when {
                    // When the host holds no focus there is nothing to leave, so the default
                    // result is returned.
                    !host.hasFocus() -> FocusResult.Default
                    else -> {
                        val focusOwner = (DelegatableNodes.requireOwner(focusNode) as ComposeView).focusOwner
                        val owner = DelegatableNodes.requireOwner(focusNode) as View
                        when (host) {
                            // A host that is not a ViewGroup has no children to move among, so
                            // focus goes back to the owner view; if the owner refuses, this
                            // throws.
                            !is ViewGroup -> {
                                if (owner.requestFocus()) FocusResult.Default else error("host view did not take focus")
                            }
                            else -> {
                                val windowRect = FocusInteropUtils.getFocusedRect(focusOwner, owner, host)
                                // Directions with no Android mapping fall back to the fixed value
                                // 130.
                                val direction = FocusDirections.toAndroidFocusDirection(a) ?: 130
                                val focusedChild = focusNode.focusedChild
                                // The search starts from the focused child when there is one,
                                // otherwise from the owner's focused rectangle.
                                val target = if (focusedChild != null) {
                                    FocusFinder.getInstance().findNextFocus(owner as ViewGroup, focusedChild, direction)
                                } else {
                                    FocusFinder.getInstance().findNextFocusFromRect(owner as ViewGroup, windowRect, direction)
                                }
                                when {
                                    // A candidate outside the host, or no candidate, sends focus
                                    // back to the owner. A candidate inside the host is given
                                    // focus and Cancel is returned.
                                    target == null || !FocusInteropUtils.containsDescendant(host, target) -> {
                                        if (owner.requestFocus()) FocusResult.Default else error("host view did not take focus")
                                    }
                                    else -> {
                                        target.requestFocus(direction, windowRect)
                                        FocusResult.Cancel
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // The throwable is forwarded to the sink and Unit is returned; this branch handles
                // every kind outside 0..4.
                val error = p as Throwable
                (receiver as FocusErrorSink).onError(error)
                Unit
            }
        }
    }
}
