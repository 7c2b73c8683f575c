/*
 * Lays out a padded card. It reads the card shape and the surface colour from composition locals
 * and builds button colours from that surface. It then hands a remembered AddStepsCard body to
 * ButtonBar.button, and that body carries the step and error states and the close and submit
 * callbacks.
 */
package app.dashboard2;

import material.ShapeScheme;
import material.ShapeSchemeLocal;
import material.WorkoutRepository;
import material.JsonEscapes;
import material.ButtonBar;
import material.ContainerColors;

import shapes.CornerShape;

import runtime.MutableState;
import runtime.Composer;

import app.modifier.Modifier;

import lambdas.ContentLambda;
import lambdas.ContentLambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StepsDialogContent implements Function2 {
    public final int kind;
    public final MutableState stepsState;
    public final MutableState errorState;
    public final Function0 onClose;
    public final Function1 onSubmit;

    public StepsDialogContent(int kind, MutableState stepsState, MutableState errorState, Function0 onClose, Function1 onSubmit) {
        this.kind = kind;
        this.stepsState = stepsState;
        this.errorState = errorState;
        this.onClose = onClose;
        this.onSubmit = onSubmit;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        // When the low two bits of the changed mask equal 2, no parameter changed. If the composer
        // can also skip, the earlier output is kept and none of the layout below runs.
        if ((((Number) changed).intValue() & 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier padded = androidx.compose.foundation.layout.a_2.g(androidx.compose.foundation.layout.c_2.a, 16);
            CornerShape bounds = ((ShapeScheme) composer.consume(ShapeSchemeLocal.current)).cardShape;
            ContainerColors buttonColors = ButtonBar.rememberButtonColors(((WorkoutRepository) composer.consume(JsonEscapes.current)).surfaceColor, composer, 0);
            Function0 close = onClose;
            Function1 save = onSubmit;
            int code = kind;
            MutableState steps = stepsState;
            MutableState error = errorState;
            // The fixed key identifies this content lambda to ContentLambdas.remember. A new
            // AddStepsCard is built from the current fields on each pass that is not skipped.
            ContentLambda content = ContentLambdas.remember(449586599, new AddStepsCard(code, steps, error, close, save), composer);
            ButtonBar.button(padded, bounds, buttonColors, null, content, composer, 196608, 24);
        }
        return Unit.INSTANCE;
    }
}
