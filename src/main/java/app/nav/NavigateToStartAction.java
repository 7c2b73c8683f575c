/*
 * Navigates to the "start" route when invoked. Both kind branches make the same
 * navigator.navigate("start") call, so kind never changes the outcome; Unit.a is returned as
 * Function0 requires.
 */
package app.nav;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigateToStartAction implements Function0 {
    public final int kind;
    public final FormPresenter navigator;

    public NavigateToStartAction(FormPresenter formPresenter, int kind) {
        this.kind = kind;
        this.navigator = formPresenter;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                navigator.navigate("start");
                return Unit.a;
            default:
                navigator.navigate("start");
                return Unit.a;
        }
    }
}
