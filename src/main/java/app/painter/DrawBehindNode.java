/*
 * Draw-phase node whose i callback hands its scope to drawBehindBlock; the block must be assigned
 * before i runs, as i invokes it directly.
 */
package app.painter;

import F0.I_2;
import F0.o_2;

import app.modifier.n_2;

import kotlin.jvm.functions.Function1;

public final class DrawBehindNode extends n_2 implements o_2 {
    public Function1 drawBehindBlock;

    @Override
    public final void i(I_2 scope) {
        drawBehindBlock.invoke(scope);
    }
}
