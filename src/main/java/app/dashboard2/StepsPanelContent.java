/*
 * A composable wrapper that passes four stored integers, a click callback and a modifier to
 * WorkoutUiUtils2.StatsOverview each time a composer invokes it.
 */
package app.dashboard2;

import runtime.Composer;

import app.modifier.Modifier;

import app.helpers.WorkoutUiUtils2;
import runtime.ComposerUpdater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StepsPanelContent implements Function2 {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final Function0 onClick;
    public final Modifier modifier;

    /**
     * Values are stored as given, with no range check, and StatsOverview receives them in the
     * order left, top, right, bottom.
     */
    public StepsPanelContent(int left, int top, int right, int bottom, Function0 onClick, Modifier modifier, int flags) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.onClick = onClick;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        // The flags come from ComposerUpdater.resourceId(1) on each call and do not depend on the
        // changed mask.
        int panelFlags = ComposerUpdater.resourceId(1);
        WorkoutUiUtils2.StatsOverview(this.left, this.top, this.right, this.bottom, this.onClick, this.modifier, composer, panelFlags);
        return Unit.INSTANCE;
    }
}
