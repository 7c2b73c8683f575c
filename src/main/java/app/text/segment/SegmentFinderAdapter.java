/*
 * Adapts a BoundaryResolver to the platform SegmentFinder API by forwarding each of the four
 * boundary queries unchanged.
 */
package app.text.segment;

import android.text.SegmentFinder;

public final class SegmentFinderAdapter extends SegmentFinder {

    public final BoundaryResolver delegate;

    public SegmentFinderAdapter(BoundaryResolver delegate) {
        this.delegate = delegate;
    }

    public final int nextEndBoundary(int i) {
        // The resolver's result is returned as is. SegmentFinder callers treat SegmentFinder.DONE
        // as "no boundary", so the resolver must return that value itself.
        return this.delegate.resolveNextEnd(i);
    }

    public final int nextStartBoundary(int i) {
        return this.delegate.resolveNextStart(i);
    }

    public final int previousEndBoundary(int i) {
        return this.delegate.resolvePreviousEnd(i);
    }

    public final int previousStartBoundary(int i) {
        return this.delegate.resolvePreviousStart(i);
    }
}
