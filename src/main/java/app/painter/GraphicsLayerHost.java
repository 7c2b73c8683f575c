/*
 * Holds a LayerScope that starts as UnitDensity.INSTANCE and answers c() and o() from that scope's
 * c() result. createLayer wraps a draw block in a new S2.a_2, stores it in layer and returns it.
 */
package app.painter;

import o5.DrawBlock;

import kotlin.jvm.functions.Function1;

public final class GraphicsLayerHost implements a1.b_2 {
    public LayerScope scope = UnitDensity.INSTANCE;
    public S2.a_2 layer;

    public final S2.a_2 createLayer(Function1 draw) {
        S2.a_2 result = new S2.a_2();
        // The cast throws ClassCastException unless draw is a DrawBlock; each call replaces the
        // previously stored layer.
        result.d = (DrawBlock) draw;
        layer = result;
        return result;
    }

    @Override
    public float c() {
        return scope.c().c();
    }

    @Override
    public float o() {
        return scope.c().o();
    }
}
