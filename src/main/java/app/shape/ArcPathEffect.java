/*
 * Adds a quarter-arc corner and then a straight line to a path.
 */
package app.shape;

import common.ExceptionsKt;

public final class ArcPathEffect extends ExceptionsKt {
    @Override
    public final void applyArc(PathBuilder pathBuilder, float size, float cornerSize) {
        pathBuilder.arcTo(cornerSize * size, 180.0f, 90.0f);
        // sin(90°) is 1 and sin(0°) is 0, so with size 2 and cornerSize 4 the line ends at (8, 0).
        float sin = (float) (Math.sin(Math.toRadians(90.0f)) * cornerSize * size);
        float sin2 = (float) (Math.sin(Math.toRadians(0.0f)) * cornerSize * size);
        pathBuilder.lineTo(sin, sin2);
    }
}
