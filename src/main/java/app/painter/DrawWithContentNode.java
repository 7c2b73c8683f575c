/*
 * Like DrawBehindNode, it forwards i's scope to a block, but then also calls scope.a() once the
 * block returns; drawBlock must be assigned before i runs.
 */
package app.painter;

import F0.I_2;
import F0.o_2;

import app.modifier.n_2;

import kotlin.jvm.functions.Function1;

public final class DrawWithContentNode extends n_2 implements o_2 {
    public Function1 drawBlock;

    @Override
    public final void i(I_2 scope) {
        drawBlock.invoke(scope);
        // Draw the content after the block
        scope.a();
    }

}
