/*
 * Moves a cursor through text by calling TextCursors with the stored paint, the text, and the
 * whole text length as the end.
 */
package app.text.segment;

import android.text.TextPaint;

import focus.TextCursors;

import app.util.AppUtils;

public final class PaintedTextIterator extends AppUtils {
    public final TextPaint paint;
    public final CharSequence text;

    public PaintedTextIterator(CharSequence charSequence, TextPaint textPaint) {
        this.text = charSequence;
        this.paint = textPaint;
    }

    @Override
    public final int nextBoundary(int i) {
        CharSequence charSequence = this.text;
        // The end is read from text.length() on each call, so if a mutable text changes length,
        // the end passed along stays current.
        return TextCursors.nextCursor(this.paint, charSequence, charSequence.length(), i);
    }

    @Override
    public final int previousBoundary(int i) {
        CharSequence charSequence = this.text;
        return TextCursors.previousCursor(this.paint, charSequence, charSequence.length(), i);
    }
}
