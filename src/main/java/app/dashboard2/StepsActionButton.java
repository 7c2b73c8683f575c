/*
 * Draws one of two button composables from a title, a modifier and a click callback. The
 * constructor used fixes which button is drawn, and invoke takes the composer as its first
 * argument.
 */
package app.dashboard2;

import runtime.ComposerUpdater;

import runtime.Composer;

import widgets.StringResourcesKt;

import app.ui.workout.ComposeViewUtils;

import app.modifier.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StepsActionButton implements Function2 {
    /**
     * The constructor whose second argument is the modifier sets this to 0. The constructor whose
     * second argument is the callback sets it to 1.
     */
    public final int kind;
    public final String title;
    public final Function0 onClick;
    public final Modifier modifier;

    public StepsActionButton(String title, Modifier modifier, Function0 onClick, int flags) {
        this.kind = 0;
        this.title = title;
        this.modifier = modifier;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        int flags = this.kind;
        Composer composer = (Composer) obj;
        // Kind 0 draws stringButton and any other kind draws NotesButton. Each gets a flags value
        // from ComposerUpdater.resourceId on every call.
        switch (flags) {
            case 0:
                int saveFlags = ComposerUpdater.resourceId(391);
                StringResourcesKt.stringButton(saveFlags, composer, this.modifier, this.title, this.onClick);
                return Unit.INSTANCE;
            default:
                int cancelFlags = ComposerUpdater.resourceId(1);
                ComposeViewUtils.NotesButton(cancelFlags, composer, this.modifier, this.title, this.onClick);
                return Unit.INSTANCE;
        }
    }

    public StepsActionButton(String title, Function0 onClick, Modifier modifier, int flags) {
        this.kind = 1;
        this.title = title;
        this.onClick = onClick;
        this.modifier = modifier;
    }
}
