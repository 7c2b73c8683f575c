/*
 * Stateless singleton whose createSegmentFinder wraps the given BoundaryResolver in a new
 * SegmentFinderAdapter on each call.
 */
package app.text.segment;

import android.text.SegmentFinder;

import org.jetbrains.annotations.NotNull;

public final class SegmentFinderFactory {
    public static final SegmentFinderFactory INSTANCE = new SegmentFinderFactory();

    @NotNull
    public final SegmentFinder createSegmentFinder(@NotNull BoundaryResolver boundaryResolver) {
        return new SegmentFinderAdapter(boundaryResolver);
    }
}
