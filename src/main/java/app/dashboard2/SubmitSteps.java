/*
 * Checks the step text when invoked. A whole number from 1 to 100000 is passed to the callback.
 * Any other input writes an error message to the error state.
 */
package app.dashboard2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class SubmitSteps implements Function0 {
    public final Function1 onValid;
    public final MutableState input;
    public final MutableState error;

    public SubmitSteps(Function1 function1, MutableState mutableState, MutableState mutableState2) {
        this.onValid = function1;
        this.input = mutableState;
        this.error = mutableState2;
    }

    @Override
    public final Object invoke() {
        Integer valid = StringsKt.toIntOrNull((String) input.getValue());
        // Zero, negative numbers and text that is not a number get "Please enter a valid number".
        // The value 100001 gets the too-high message, while 100000 is accepted.
        if (valid != null && valid.intValue() > 0) {
            if (valid.intValue() > 100000) {
                error.setValue("Steps count seems too high");
            } else {
                onValid.invoke(valid);
            }
        } else {
            error.setValue("Please enter a valid number");
        }
        return Unit.INSTANCE;
    }
}
