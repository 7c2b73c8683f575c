/*
 * A no-argument callback that clears the shared workout arguments and then pops the navigation
 * back stack.
 */
package app.launcher;

import holders.WorkoutArgumentsHolder;

import navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearAndNavigateAction implements Function0 {
    public final WorkoutArgumentsHolder holder;
    public final NavHostController navigator;
    public final int kind;

    public ClearAndNavigateAction(WorkoutArgumentsHolder holder, NavHostController navigator, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke() {
        // Every kind value runs the same two steps, so kind changes nothing in behaviour. The
        // arguments are set to null before popBackStack, so any code that reads holder.arguments
        // after the pop finds null rather than the old value.
        switch (this.kind) {
            case 0:
                this.holder.arguments = null;
                navigator.popBackStack();
                return Unit.INSTANCE;
            case 1:
                this.holder.arguments = null;
                navigator.popBackStack();
                return Unit.INSTANCE;
            case 2:
                this.holder.arguments = null;
                navigator.popBackStack();
                return Unit.INSTANCE;
            default:
                this.holder.arguments = null;
                navigator.popBackStack();
                return Unit.INSTANCE;
        }
    }
}
