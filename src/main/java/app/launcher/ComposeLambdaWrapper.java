/*
 * Composable bodies for two shared lambdas: kind 0 draws a placeholder, and any other kind shows
 * LambdaHolder.mainLambda inside ContentHost.
 */
package app.launcher;

import container.ContentHost;
import helpers.ComposeHelpers;
import runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaWrapper implements Function2 {
    public final int kind;
    /**
     * LambdaHolder wraps KIND_ZERO as mainLambda. So the default branch, by showing mainLambda,
     * ends up drawing the placeholder from kind 0.
     */
    public static final ComposeLambdaWrapper KIND_ZERO = new ComposeLambdaWrapper(0);
    public static final ComposeLambdaWrapper KIND_ONE = new ComposeLambdaWrapper(1);

    public ComposeLambdaWrapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // skip when nothing changed and the composer allows skipping
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // Reached when the low two bits of the changed value are not 2 (for example 7 & 3
                // == 3) or when the composer is not skipping. A value of 6 gives 6 & 3 == 2 and
                // may skip instead.
                ComposeHelpers.Placeholder(0, composer);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // The 6 passed here is a fixed value, not the changed value this lambda received.
                ContentHost.show(LambdaHolder.mainLambda, composer2, 6);
                return Unit.INSTANCE;
        }
    }
}
