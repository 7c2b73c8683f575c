/*
 * A no-argument callback that navigates to a fixed route, passing a LambdaDispatcher of a fixed
 * kind as the navigate call's options lambda.
 */
package app.launcher;

import app.dispatch.LambdaDispatcher;

import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NavigationAction implements Function0<Unit> {
    public final NavHostController navigator;
    public final int kind;

    public NavigationAction(NavHostController navigator, int kind) {
        this.kind = kind;
        this.navigator = navigator;
    }

    @Override
    public final Unit invoke() {
        // Kind 0 goes to "welcome", kinds 1 and 2 to "main", and kind 3 and above to
        // "workout_summary". Each case uses its own dispatcher kind: kind 4 uses
        // LambdaDispatcher(18), and any kind above 5 falls to the default and uses 26.
        switch (this.kind) {
            case 0:
                this.navigator.navigate("welcome", (Function1) new LambdaDispatcher(9));
                return Unit.INSTANCE;
            case 1:
                this.navigator.navigate("main", (Function1) new LambdaDispatcher(8));
                return Unit.INSTANCE;
            case 2:
                this.navigator.navigate("main", (Function1) new LambdaDispatcher(12));
                return Unit.INSTANCE;
            case 3:
                this.navigator.navigate("workout_summary", (Function1) new LambdaDispatcher(14));
                return Unit.INSTANCE;
            case 4:
                this.navigator.navigate("workout_summary", (Function1) new LambdaDispatcher(18));
                return Unit.INSTANCE;
            case 5:
                this.navigator.navigate("workout_summary", (Function1) new LambdaDispatcher(22));
                return Unit.INSTANCE;
            default:
                this.navigator.navigate("workout_summary", (Function1) new LambdaDispatcher(26));
                return Unit.INSTANCE;
        }
    }
}
