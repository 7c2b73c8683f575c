/*
 * A leading-margin span that reserves no margin. When it draws the layout's last line and that
 * line is ellipsized, it shifts the canvas right by the sum of the helpers' left and right
 * ellipsis offsets.
 */
package app.ui.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import app.helpers.getEllipsisLeftOffset
import app.helpers.getEllipsisRightOffset

class TrailingEllipsisSpan : LeadingMarginSpan {
    override fun drawLeadingMargin(
        c: Canvas?,
        p: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int, end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        if (layout == null || p == null) return

        // 마지막 줄이 말줄임된 경우에만 좌우 여백의 합만큼 캔버스를 이동한다.
        val line = layout.getLineForOffset(start)
        // Any line other than the last returns without translating.
        if (line != layout.lineCount - 1) return
        val missing = layout.getEllipsisCount(line) > 0
        if (!missing) return
        val left = layout.getEllipsisLeftOffset(line, p) + layout.getEllipsisRightOffset(line, p)
        // A combined offset of zero needs no shift.
        if (left == 0f) return
        c!!.translate(left, 0f)
    }

    override fun getLeadingMargin(first: Boolean): Int = 0
}
