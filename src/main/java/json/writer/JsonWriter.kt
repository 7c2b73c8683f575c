/*
 * Wraps one untyped target and reinterprets it in each method. The write methods treat it as a
 * CharArrayWriter and append JSON text. The scroll conversions treat it as a SizeAnimator, the
 * menu callbacks as a MenuHostHolder, and isRtl checks it as a BidiContext. Calling a method whose
 * cast does not match the target fails with an exception. The mutable active flag is shared by
 * several paths: it gates the scroll conversions, guards onMenuClosed against re-entry, and gives
 * isRtl its fallback answer.
 */
package json.writer

import appbar.MenuHostHolder
import bidi.BidiContext
import menu.MenuBuilder
import menu.MenuPresenterCallback
import motion.DurationValue
import nestedscroll.ScrollConnection
import scrolling.SizeAnimator
import textbuffer.CharArrayWriter

internal open class JsonWriter(@JvmField val target: Any?) : MenuPresenterCallback, ScrollConnection {

    @JvmField
    var active = false

    constructor(active: Boolean, target: Any?) : this(target) {
        this.active = active
    }

    /**
     * Only this constructor forces active on; the plain constructor leaves it false.
     */
    constructor(writer: CharArrayWriter) : this(writer as Any?) {
        active = true
    }

    constructor(algorithm: BidiContext?, active: Boolean) : this(algorithm as Any?) {
        this.active = active
    }

    constructor(text: String?, active: Boolean) : this(text as Any?) {
        this.active = active
    }

    public open fun writeLong(value: Long) {
        (target as CharArrayWriter).write(value.toString())
    }

    /**
     * Widening to Long first produces the same decimal digits as the original value.
     */
    public open fun writeInt(value: Int) {
        (target as CharArrayWriter).write(value.toLong().toString())
    }

    public open fun writeShort(value: Short) {
        (target as CharArrayWriter).write(value.toLong().toString())
    }

    public open fun writeByte(value: Byte) {
        (target as CharArrayWriter).write(value.toLong().toString())
    }

    /**
     * This is the fast path. All characters are copied after the opening quote and then scanned;
     * if none needs escaping, only the closing quote is added. Reserving value.length + 2 covers
     * both quotes.
     */
    public open fun writeString(value: String) {
        val writer = target as CharArrayWriter
        writer.ensureCapacity(writer.size, value.length + 2)
        val buffer = writer.array as CharArray

        var cur = writer.size
        buffer[cur++] = '"'

        val length = value.length
        value.toCharArray(buffer, cur, 0, length)
        // alreadyWritten is the index in value that matches buffer position cur, so the slow path
        // can resume exactly at the first character that needs escaping.
        var alreadyWritten = 0
        val end = cur + length

        while (cur < end) {
            val code = buffer[cur].code
            if (code < JsonEscapes.escapeMarkers.size && JsonEscapes.escapeMarkers[code] != 0.toByte()) {
                // This is the slow path. It reads from value rather than the buffer, because
                // escapes lengthen the output and overwrite copied characters not yet processed.
                // Capacity is re-checked for every character.
                while (alreadyWritten < value.length) {
                    writer.ensureCapacity(cur, 2)
                    val ch = value[alreadyWritten]
                    val escape = if (ch.code >= JsonEscapes.escapeMarkers.size) 0.toByte() else JsonEscapes.escapeMarkers[ch.code]
                    // Marker 1 means a full replacement taken from escapeStrings. Any other
                    // nonzero marker means a backslash followed by the character whose code equals
                    // the marker. Marker 0 copies the character as it is.
                    if (escape == 1.toByte()) {
                        val escapedString = JsonEscapes.escapeStrings[ch.code]!!
                        writer.ensureCapacity(cur, escapedString.length)
                        escapedString.length.let {
                            escapedString.toCharArray(
                                writer.array as CharArray,
                                cur,
                                0,
                                it
                            )
                        }
                        cur += escapedString.length
                        writer.size = cur
                    } else if (escape != 0.toByte()) {
                        val array = writer.array as CharArray
                        array[cur] = '\\'
                        array[cur + 1] = escape.toInt().toChar()
                        cur += 2
                        writer.size = cur
                    } else {
                        (writer.array as CharArray)[cur] = ch
                        ++cur
                    }
                    alreadyWritten++
                }
                // Escapes may have used up the reserved slot, so room for the closing quote is
                // ensured again.
                writer.ensureCapacity(cur, 1)
                (writer.array as CharArray)[cur] = '"'
                writer.size = cur + 1
                return
            }
            ++cur
            ++alreadyWritten
        }
        // The initial reservation keeps this slot in range.
        buffer[cur] = '"'
        writer.size = cur + 1
    }

    public open fun writeRaw(value: String) {
        (target as CharArrayWriter).write(value)
    }

    public fun writeChar(value: Char) {
        val writer = target as CharArrayWriter
        writer.ensureCapacity(writer.size, 1)
        (writer.array as CharArray)[writer.size++] = value
    }

    public open fun close() {}
    public open fun flush() {}

    override fun convert(
        first: Long,
        value: Long,
        unit: Int
    ): Long {
        // Only while active and no scroll is already in progress is the value converted to a
        // delta, direction-adjusted, dispatched, adjusted back and returned as an offset.
        // Otherwise 0 is returned.
        if (active) {
            val animator = target as SizeAnimator
            if (!animator.scrollState.isInProgress()) {
                return animator.toOffset(
                    animator.adjustDirection(
                        animator.scrollState.dispatchDelta(
                            animator.adjustDirection(animator.toDelta(value))
                        )
                    )
                )
            }
        }
        return 0L
    }

    override fun onMenuClosed(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        val holder = target as MenuHostHolder
        // active serves as a re-entry guard here: a close triggered while this one is still
        // running returns at once.
        if (active) {
            return
        }
        active = true
        val menuView = holder.decorToolbar.toolbar.menuView
        if (menuView != null) {
            val presenter = menuView.mPresenter
            if (presenter != null) {
                presenter.hideOverflowMenu()
                val popup = presenter.actionButtonPopup
                if (popup != null && popup.isShowing()) {
                    popup.popup.dismiss()
                }
            }
        }
        // 108 is the support action bar panel id
        holder.windowCallback.onPanelClosed(108, menu)
        active = false
    }

    override fun onMenuOpened(menu: MenuBuilder): Boolean {
        (target as MenuHostHolder).windowCallback.onMenuOpened(108, menu)
        return true
    }

    /**
     * When inactive the result is zero; otherwise it is value minus the duration fling returns for
     * it.
     */
    override suspend fun convertSuspend(first: Long, value: Long): DurationValue =
        if (!active) DurationValue(0L)
        else DurationValue(value) - (target as SizeAnimator).fling(value)

    public val isActive: Boolean get() = active

    public fun reset() { active = false }

    public fun isRtl(chars: CharSequence?, count: Int): Boolean {
        // Null chars, a negative count, or a count larger than chars.length all throw
        // IllegalArgumentException.
        if (chars == null
            || count < 0
            || chars.length - count < 0
        ) throw IllegalArgumentException()
        // With no BidiContext target the text is not examined, and active is the answer.
        if ((target as BidiContext?) == null) {
            return isActive
        }
        // The first strong character decides: 0 = right-to-left, 1 = left-to-right, 2 = undecided
        var result = 2
        var index = 0
        while (index < count && result == 2) {
            result = when (Character.getDirectionality(chars[index])) {
                Character.DIRECTIONALITY_LEFT_TO_RIGHT,
                Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING,
                Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE -> 1
                Character.DIRECTIONALITY_RIGHT_TO_LEFT,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE -> 0
                else -> 2
            }
            index++
        }
        // For "12a" with count 3, the digits leave 2 and 'a' sets 1, so the answer is false. A
        // count of 0 or text with no strong character falls back to isActive.
        return when (result) {
            0 -> true
            1 -> false
            else -> isActive
        }
    }
}
