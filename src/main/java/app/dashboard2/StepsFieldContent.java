/*
 * A composable wrapper that draws StepsWidgets.StepsField from a stored width, height and modifier
 * whenever a composer invokes it.
 */
package app.dashboard2;

import runtime.Composer;

import app.modifier.Modifier;

import app.helpers.StepsWidgets;
import runtime.ComposerUpdater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StepsFieldContent implements Function2 {
    public final int widthDp;
    public final int heightDp;
    public final Modifier modifier;

    public StepsFieldContent(int widthDp, int heightDp, Modifier modifier, int flags) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        // No skip check is made here, so StepsField is called on every invocation. Its flags come
        // from ComposerUpdater.resourceId(1) each time.
        int fieldFlags = ComposerUpdater.resourceId(1);
        StepsWidgets.StepsField(this.widthDp, this.heightDp, this.modifier, composer, fieldFlags);
        return Unit.INSTANCE;
    }
}
