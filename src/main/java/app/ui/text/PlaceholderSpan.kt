package app.ui.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class PlaceholderSpan() : ReplacementSpan() {
    private lateinit var fontMetrics: Paint.FontMetricsInt
    private var laidOut = false
    private var width = 0
    private var height = 0

    /**
     * Throws UninitializedPropertyAccessException if called before the first getSize.
     */
    fun getFontMetrics(): Paint.FontMetricsInt = fontMetrics

    fun getHeight(): Int {
        check(laidOut) { "PlaceholderSpan is not laid out yet." }
        return height
    }

    /**
     * span의 너비를 반환하고, [fmi]가 주어지면 라인의 폰트 메트릭을 설정한다.
     * @param paint  현재 사용중인 [Paint] 객체.
     * @param text  이 span이 포함된 전체 텍스트 [CharSequence].
     * @param start span의 start.
     * @param end span의 end.
     * @param fmi  설정할 [Paint.FontMetricsInt]. null이면 설정하지 않는다.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fmi: Paint.FontMetricsInt?): Int {
        // Set before getHeight is called below, so its check passes during this call.
        laidOut = true

        val textSize: Float = paint.textSize
        fontMetrics = paint.getFontMetricsInt()

        // Paints whose descent is not above ascent throw IllegalArgumentException here.
        require(getFontMetrics().descent > getFontMetrics().ascent) { "Invalid fontMetrics: line height can not be negative." }

        // Width and height are always 0, so the span takes no horizontal space.
        width = ceil(0f).toInt()
        height = ceil(0f).toInt()

        if (fmi != null) {
            fmi.ascent = getFontMetrics().ascent
            fmi.descent = getFontMetrics().descent
            fmi.leading = getFontMetrics().leading

            // 텍스트 라인의 높이가 적어도 높이 값이 되도록 ascent를 제한한다.
            if (fmi.ascent > -getHeight()) fmi.ascent = -getHeight()

            // Top and bottom are widened to enclose the adjusted ascent and descent.
            fmi.top = min(getFontMetrics().top, fmi.ascent)
            fmi.bottom = max(getFontMetrics().bottom, fmi.descent)
        }
        check(laidOut) { "PlaceholderSpan is not laid out yet." }
        return width
    }

    /**
     * 아무것도 그리지 않는다.
     */
    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int,
        bottom: Int, paint: Paint,
    ) {}
}
