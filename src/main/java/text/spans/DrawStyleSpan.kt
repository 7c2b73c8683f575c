/*
 * Span that updates a TextPaint from style. When style equals g_2 it switches to fill. An h_2 sets
 * stroke mode and copies width, miter, join and cap from its fields. Any other style leaves the
 * paint unchanged.
 */
package text.spans

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

import p0.e_2
import p0.g_2
import p0.h_2

internal class DrawStyleSpan(val style: e_2) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(paint: TextPaint?) {
        // A null paint returns with nothing changed.
        paint ?: return
        when {
            style == g_2 -> {
                paint.style = Paint.Style.FILL
            }
            style is h_2 -> {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = style.a
                paint.strokeMiter = style.b
                // Codes 0, 1 and 2 map to MITER, ROUND and BEVEL, and any other code falls back to
                // MITER.
                paint.strokeJoin = when (style.d) {
                    0 -> Paint.Join.MITER
                    1 -> Paint.Join.ROUND
                    2 -> Paint.Join.BEVEL
                    else -> Paint.Join.MITER
                }
                // Codes 0, 1 and 2 map to BUTT, ROUND and SQUARE, and any other code falls back to
                // BUTT.
                paint.strokeCap = when (style.c) {
                    0 -> Paint.Cap.BUTT
                    1 -> Paint.Cap.ROUND
                    2 -> Paint.Cap.SQUARE
                    else -> Paint.Cap.BUTT
                }
                // Clears any path effect already set on the paint.
                paint.pathEffect = null
            }
        }
    }
}
