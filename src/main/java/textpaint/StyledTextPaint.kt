/*
 * Extends Android's TextPaint with setters that take style values and apply them to the paint.
 * Several setters skip the work when the value equals the last one applied. applyColor, applyBrush
 * and applyDrawStyle reach the paint through the lazily created paintWrapper, while applyShadow
 * and applyTextDecoration set TextPaint properties directly. A null brush and applyColorLong both
 * clear the brush, its size, the shader state and the paint's shader.
 */
package textpaint

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import U.B_2
import Z0.j
import app.dispatch.SwitchLambda
import app.colorspace.convert.K_2
import app.colorspace.convert.N_2
import app.colorspace.convert.Q_2
import app.colorspace.convert.q
import app.colorspace.convert.r_2

internal class StyledTextPaint(flags: Int) :
    TextPaint(flags) {
    /**
     * The getter creates it from this paint when absent, so it never returns null and the !! reads
     * below cannot throw.
     */
    var paintWrapper: n0.i? = null
       get() {
           if (field == null) {
               field = n0.i(this)
           }

           return field
       }
       private set

    private var textDecoration: j? = null
    private var cachedColor: Int? = null
    private var shadow: N_2? = null
    private var brush: q? = null
    private var shaderState: B_2<Shader?>? = null
    private var shaderSize: m0.f_2? = null
    private var drawStyle: p0.e_2? = null

    fun applyColor(color: Int) {
        // Skips the wrapper call when the color matches the last one passed here. The cache starts
        // empty, so a first call always reaches the wrapper.
        if (color == this.cachedColor) return
        this.paintWrapper!!.d(color)
        this.cachedColor = color
    }

    /**
     * Applies [brush] at [alpha]. A shader brush only gets a new shader state when the brush or
     * the specified [size] changes.
     */
    fun applyBrush(brush: q?, size: m0.f_2, alpha: Float) {
        if (brush == null) {
            shaderState = null
            this.brush = null
            shaderSize = null
            shader = null
        } else if (brush is Q_2) {
            applyColorLong(W5.a_2.B(alpha, brush.a))
        } else if (brush is r_2) {
            // The same brush with a new size rebuilds the state. The same brush and size, or any
            // brush with an unspecified size, keeps the previous state, which stays null if none
            // was ever built.
            val isShaderBrushAlreadySet = this.brush == brush
            val isSizeAlreadySet = shaderSize == size
            val isShaderStateAlreadySet = isShaderBrushAlreadySet && isSizeAlreadySet

            // A size packed as two NaN floats is unspecified
            if (!isShaderStateAlreadySet && size.a != 0x7FC000007FC00000L) {
                this.brush = brush
                shaderSize = size
                shaderState = U.d_2.C(
                    SwitchLambda(brush, size)
                )
            }

            paintWrapper!!.h(shaderState?.value)
            W0.h_2.b(this, alpha)
        }
    }

    fun applyColorLong(color: Long) {
        // 16 is the packed value of an unspecified color
        if (color != 16L) {
            setColor(K_2.w(color))
            shaderState = null
            brush = null
            shaderSize = null
            shader = null
        }
    }

    fun applyDrawStyle(style: p0.e_2?) {
        // A style equal to the last one applied returns at once; a style matching neither branch
        // below is still remembered but changes nothing.
        if (style == null || drawStyle == style) return
        drawStyle = style
        if (style == p0.g_2.a) {
            this.style = Paint.Style.FILL
        } else if (style is p0.h_2) {
            paintWrapper!!.l(1)
            paintWrapper!!.k(style.a)
            paintWrapper!!.a.strokeMiter = style.b
            paintWrapper!!.j(style.d)
            paintWrapper!!.i(style.c)
            paintWrapper!!.a.pathEffect = null
        }
    }

    fun applyShadow(shadow: N_2?) {
        if (shadow == null || this.shadow == shadow) return
        this.shadow = shadow
        if (shadow == N_2.d) {
            clearShadowLayer()
        } else {
            // Android removes the shadow layer when the radius is 0, so a zero blur is sent as
            // Float.MIN_VALUE to keep the shadow drawn.
            setShadowLayer(
                shadow.c.takeIf { it != 0f } ?: Float.MIN_VALUE,
                m0.c_2.e(shadow.b),
                m0.c_2.f(shadow.b),
                K_2.w(shadow.a)
            )
        }
    }

    fun applyTextDecoration(decoration: j?) {
        if (decoration == null || textDecoration == decoration) return
        textDecoration = decoration
        // Bit 1 marks an underline, bit 2 a line through
        val hasUnderline =
            (decoration.a or 1) == decoration.a
        isUnderlineText = hasUnderline
        val hasLineThrough =
            (decoration.a or 2) == decoration.a
        isStrikeThruText = hasLineThrough
    }
}
