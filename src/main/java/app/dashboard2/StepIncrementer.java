/*
 * Adds a fixed amount to a step count that a shared state holds as text, and picks the amount from
 * the step code given at construction. The instance runs as a callback that takes no arguments.
 */
package app.dashboard2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class StepIncrementer implements Function0 {
    public final int step;
    public final MutableState stepsState;

    public StepIncrementer(MutableState stepsState, int step) {
        this.step = step;
        this.stepsState = stepsState;
    }

    @Override
    public final Object invoke() {
        // Codes 0 to 3 add 100, 500, 1000 and 5000. Any other code clears the state to null
        // instead of adding.
        switch (this.step) {
            case 0:
                Integer num1 = StringsKt.toIntOrNull((String) stepsState.getValue());
                // Text that is not an integer, such as "abc", counts as 0, so code 1 stores "500"
                // in that case.
                int current = num1 != null ? num1.intValue() : 0;
                stepsState.setValue(String.valueOf(current + 100));
                return Unit.INSTANCE;
            case 1:
                Integer num2 = StringsKt.toIntOrNull((String) stepsState.getValue());
                int current2 = num2 != null ? num2.intValue() : 0;
                stepsState.setValue(String.valueOf(current2 + 500));
                return Unit.INSTANCE;
            case 2:
                Integer num3 = StringsKt.toIntOrNull((String) stepsState.getValue());
                int current3 = num3 != null ? num3.intValue() : 0;
                stepsState.setValue(String.valueOf(current3 + 1000));
                return Unit.INSTANCE;
            case 3:
                Integer num4 = StringsKt.toIntOrNull((String) stepsState.getValue());
                int current4 = num4 != null ? num4.intValue() : 0;
                stepsState.setValue(String.valueOf(current4 + 5000));
                return Unit.INSTANCE;
            default:
                stepsState.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
