/*
 * Four lookups from a text offset to the next or previous segment start or end;
 * SegmentFinderAdapter forwards its calls to them.
 */
package app.text.segment;

public interface BoundaryResolver {
    int resolveNextEnd(int i);

    int resolveNextStart(int i);

    int resolvePreviousEnd(int i);

    int resolvePreviousStart(int i);
}
