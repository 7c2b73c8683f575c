/*
 * Singleton LayerScope with fixed answers: c() returns UNIT_DENSITY built from 1.0f and 1.0f, d()
 * returns one constant size, and getLayoutDirection() returns Ltr. GraphicsLayerHost starts from
 * INSTANCE.
 */
package app.painter;

import a1.k_2;

public final class UnitDensity implements LayerScope {

    public static final UnitDensity INSTANCE = new UnitDensity();

    public static final a1.c_2 UNIT_DENSITY = new a1.c_2(1.0f, 1.0f);



    @Override
    public final a1.b_2 c() {
        return UNIT_DENSITY;
    }

    // Unspecified size
    @Override
    public final long d() {
        return 9205357640488583168L;
    }

    @Override
    public final k_2 getLayoutDirection() {
        return k_2.Ltr;
    }

}
