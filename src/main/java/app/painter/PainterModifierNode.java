/*
 * Measures and draws a painter inside a layout node. Every measure path, whether a, b, e, f or g,
 * goes through getScaledConstraints, which may replace the incoming constraints with ones derived
 * from painter.h() and contentScale. Drawing in i repeats a similar scaling against the draw size,
 * aligns the result, and draws with that offset applied. hasIntrinsicSize decides whether the
 * painter's size matters at all, and the public fields are read afresh on each measure or draw
 * pass.
 */
package app.painter;

import C.k_2;

import D0.H_2;
import D0.J_2;
import D0.K_2;
import D0.Q_2;
import D0.Z_2;
import D0.j;

import F0.I_2;
import F0.S_2;
import F0.o_2;
import F0.y_2;

import Z5.v_2;

import app.modifier.n_2;

/**
 * Modifier node that draws a painter and optionally sizes itself
 * based on the painter's intrinsic size.
 *
 * This node:
 * - Measures itself according to [sizeToIntrinsics] and [contentScale]
 * - Draws the painter at the [alignment] position using the provided [colorFilter] and [alpha]
 */
public final class PainterModifierNode extends n_2 implements y_2, o_2 {

    public s0.b_2 painter;
    public boolean sizeToIntrinsics;
    public g0.c_2 alignment;
    public float alpha;
    public n0.n_2 colorFilter;
    public j contentScale;

    /**
     * Returns false for the sentinel value that UnitDensity.d() also returns, and otherwise true
     * unless the m0.f_2.b component is infinite or NaN; a NaN component, for example, gives false.
     */
    public static boolean hasFiniteHeight(long s) {
        if (m0.f_2.a(s, 9205357640488583168L)) return false;
        float h = m0.f_2.b(s);
        return !Float.isInfinite(h) && !Float.isNaN(h);
    }

    /**
     * Same test as hasFiniteHeight but on the m0.f_2.d component, used wherever a width-side value
     * is picked.
     */
    public static boolean hasFiniteWidth(long s) {
        if (m0.f_2.a(s, 9205357640488583168L)) return false;
        float w = m0.f_2.d(s);
        return !Float.isInfinite(w) && !Float.isNaN(w);
    }

    /**
     * True only when sizeToIntrinsics is set and painter.h() differs from that sentinel; thanks to
     * short-circuiting, painter.h() is called only when sizeToIntrinsics is true.
     */
    public final boolean hasIntrinsicSize() {
        return this.sizeToIntrinsics && this.painter.h() != 9205357640488583168L;
    }

    /**
     * Compute constraints that match this node's intended size, supporting
     * intrinsic sizing scaled with the content scale.
     */
    public final long getScaledConstraints(long constraints) {
        // Each flag needs both of its two a1.a_2 checks on the incoming constraints to pass.
        boolean hasBoundedWidth = a1.a_2.e(constraints) && a1.a_2.d(constraints);
        boolean hasBoundedHeight = a1.a_2.g(constraints) && a1.a_2.f(constraints);

        // Return early when the intrinsic size is not needed
        if ((!this.hasIntrinsicSize() && hasBoundedWidth) || hasBoundedHeight) {
            return a1.a_2.b(constraints, a1.a_2.i(constraints), 0, a1.a_2.h(constraints), 0, 10);
        }

        long intrinsicSize = this.painter.h();

        // Falls back to a1.a_2.k of the constraints when the intrinsic width is the sentinel or
        // non-finite; a finite width such as 47.6 rounds to 48.
        int minWidth;
        if (hasFiniteWidth(intrinsicSize)) {
            minWidth = Math.round(m0.f_2.d(intrinsicSize));
        } else {
            minWidth = a1.a_2.k(constraints);
        }

        // Same fallback for height, using a1.a_2.j of the constraints instead.
        int minHeight;
        if (hasFiniteHeight(intrinsicSize)) {
            minHeight = Math.round(m0.f_2.b(intrinsicSize));
        } else {
            minHeight = a1.a_2.j(constraints);
        }

        // Coerce the minimum size into the constraints
        long minSize = Z5.d_2.i(
                v_2.E(minWidth, constraints),
                v_2.D(minHeight, constraints)
        );

        // With intrinsic sizing, each non-finite intrinsic component is replaced by the matching
        // component of minSize before scaling; without it, minSize is used as is.
        long constrainedSize;
        if (this.hasIntrinsicSize()) {
            // Scale the intrinsic size to fit within the constraints
            long intrinsicScaleSize = Z5.d_2.i(
                    !hasFiniteWidth(this.painter.h())
                            ? m0.f_2.d(minSize)
                            : m0.f_2.d(this.painter.h()),
                    !hasFiniteHeight(this.painter.h())
                            ? m0.f_2.b(minSize)
                            : m0.f_2.b(this.painter.h())
            );

            long zeroData = 0L;
            // If either minSize component is exactly 0.0f, scaledSize becomes 0L and
            // contentScale.a is never called with a zero-sized destination.
            long scaledSize = (m0.f_2.d(minSize) == 0.0f || m0.f_2.b(minSize) == 0.0f)
                    ? zeroData
                    : Z_2.h(
                    intrinsicScaleSize,
                    this.contentScale.a(intrinsicScaleSize, minSize)
            );

            constrainedSize = scaledSize;

        } else {
            constrainedSize = minSize;
        }

        // The rounded components of constrainedSize are coerced through v_2.E and v_2.D against
        // the original constraints again, as minSize was, before going into the copy.
        return a1.a_2.b(
                constraints,
                v_2.E(Math.round(m0.f_2.d(constrainedSize)), constraints),
                0,
                v_2.D(Math.round(m0.f_2.b(constrainedSize)), constraints),
                0,
                10
        );
    }

    @Override
    public final boolean t0() {
        return false;
    }

    /**
     * When hasIntrinsicSize is false this returns intrinsicMeasurable.W(height) unchanged;
     * otherwise it returns the larger of that value and a1.a_2.k of the scaled constraints built
     * from height, so the painter can only raise the answer. g follows the same pattern with S.
     */
    @Override
    public final int a(S_2 scope, H_2 intrinsicMeasurable, int height) {
        if (!hasIntrinsicSize()) {
            return intrinsicMeasurable.W(height);
        }
        long newConstraints = getScaledConstraints(
                v_2.f(0, height, 7)
        );
        int h = intrinsicMeasurable.W(height);
        return Math.max(a1.a_2.k(newConstraints), h);
    }

    /**
     * Same pattern as a, but for a given width: the constraints come from v_2.f(width, 0, 13) and
     * the floor is a1.a_2.j of the scaled result; f repeats this with X.
     */
    @Override
    public final int b(S_2 scope, H_2 intrinsicMeasurable, int width) {
        if (!hasIntrinsicSize()) {
            return intrinsicMeasurable.b(width);
        }
        long newConstraints = getScaledConstraints(
                v_2.f(width, 0, 13)
        );
        int h = intrinsicMeasurable.b(width);
        return Math.max(a1.a_2.j(newConstraints), h);
    }

    /**
     * Measures the child once with the scaled constraints and reports the placeable's d and e as
     * this node's size.
     */
    @Override
    public final J_2 e(K_2 measureScope, H_2 intrinsicMeasurable, long constraints) {
        Q_2 placeable = intrinsicMeasurable.a(getScaledConstraints(constraints));
        return K_2.C(
                measureScope,
                placeable.d,
                placeable.e,
                new k_2(placeable, 9)
        );
    }

    @Override
    public final int f(S_2 scope, H_2 intrinsicMeasurable, int width) {
        if (!hasIntrinsicSize()) {
            return intrinsicMeasurable.X(width);
        }
        long newConstraints = getScaledConstraints(
                v_2.f(width, 0, 13)
        );
        int h = intrinsicMeasurable.X(width);
        return Math.max(a1.a_2.j(newConstraints), h);
    }

    @Override
    public final int g(S_2 scope, H_2 intrinsicMeasurable, int height) {
        if (!hasIntrinsicSize()) {
            return intrinsicMeasurable.S(height);
        }
        long newConstraints = getScaledConstraints(
                v_2.f(0, height, 7)
        );
        int h = intrinsicMeasurable.S(height);
        return Math.max(a1.a_2.k(newConstraints), h);
    }

    @Override
    public final void i(I_2 scope) {
        p0.b_2 drawContext = scope.d;

        // Compute the painter's size scaled into the drawing area.
        long painterIntrinsics = this.painter.h();
        // Mirrors intrinsicScaleSize in getScaledConstraints, but falls back to drawContext.d()
        // components instead of minSize; with a sentinel painter.h(), both components come from
        // the draw size.
        long srcSize = Z5.d_2.i(
                !PainterModifierNode.hasFiniteWidth(painterIntrinsics)
                        ? m0.f_2.d(drawContext.d())
                        : m0.f_2.d(painterIntrinsics),
                !PainterModifierNode.hasFiniteHeight(painterIntrinsics)
                        ? m0.f_2.b(drawContext.d())
                        : m0.f_2.b(painterIntrinsics)
        );

        long dstSize = drawContext.d();
        long zeroData = 0L;

        // A zero m0.f_2.d or m0.f_2.b component of the draw size yields 0L without calling
        // contentScale.a; this one value feeds both alignment and the size argument of painter.g.
        long scaleFactor = (m0.f_2.d(dstSize) == 0.0f || m0.f_2.b(dstSize) == 0.0f)
                ? zeroData
                : Z_2.h(srcSize, this.contentScale.a(srcSize, dstSize));

        // Compute the aligned top-left offset.
        long intCovertFloat = drawContext.d();
        // Both the scaled size and the draw size are rounded per component with Math.round before
        // alignment.a sees them, so 99.5 becomes 100.
        long dstOffset = this.alignment.a(
                W5.a_2.e(
                        Math.round(m0.f_2.d(scaleFactor)),
                        Math.round(m0.f_2.b(scaleFactor))
                ),
                W5.a_2.e(
                        Math.round(m0.f_2.d(intCovertFloat)),
                        Math.round(m0.f_2.b(intCovertFloat))
                ),
                scope.getLayoutDirection()
        );
        // The offset packs two ints: the high 32 bits give dx and the masked low 32 bits give dy,
        // each widened to float; packed 0x0000000A00000014 gives dx 10 and dy 20.
        float dx = (int) (dstOffset >> 32);
        float dy = (int) (dstOffset & 4294967295L);

        // Translate to the aligned offset while the painter draws.
        ((S2.a_2) drawContext.e.e).K(dx, dy);
        // The finally block applies the negated offsets, so the translation is undone even if
        // painter.g throws, leaving drawContext as it was for scope.a() and later draws.
        try {
            this.painter.g(
                    scope,
                    scaleFactor,
                    this.alpha,
                    this.colorFilter
            );
        } finally {
            ((S2.a_2) drawContext.e.e).K(-dx, -dy);
        }

        // Runs after the painter has drawn and the offset has been undone, the same call
        // DrawWithContentNode makes after its block.
        scope.a();
    }

    @Override
    public final String toString() {
        return "PainterModifier(painter="
                + this.painter
                + ", sizeToIntrinsics="
                + this.sizeToIntrinsics
                + ", alignment="
                + this.alignment
                + ", alpha="
                + this.alpha
                + ", colorFilter="
                + this.colorFilter
                + ")";
    }
}
