/*
 * Finds user-visible character boundaries with the platform character BreakIterator, over a String
 * snapshot of the text taken at construction.
 */
package app.text.segment;

import java.text.BreakIterator;

import app.util.AppUtils;

public final class CharacterBoundaryIterator extends AppUtils {
    public final BreakIterator iterator;

    public CharacterBoundaryIterator(CharSequence charSequence) {
        BreakIterator characterInstance = BreakIterator.getCharacterInstance();
        // Edits made to a mutable CharSequence after this point are not seen. following and
        // preceding return BreakIterator.DONE, which is -1, when no boundary lies beyond the
        // offset.
        characterInstance.setText(charSequence.toString());
        this.iterator = characterInstance;
    }

    @Override
    public final int nextBoundary(int i) {
        return this.iterator.following(i);
    }

    @Override
    public final int previousBoundary(int i) {
        return this.iterator.preceding(i);
    }
}
