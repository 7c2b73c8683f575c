/*
 * A composable that shows one of two fixed text labels, chosen by the mode given at construction.
 * Two shared static instances cover both modes.
 */
package app.dashboard2;

import material.TextComponent;

import runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StepsPromptContent implements Function2 {
    public static final StepsPromptContent stepsToAddContent = new StepsPromptContent(0);
    public static final StepsPromptContent enterStepsContent = new StepsPromptContent(1);
    /**
     * Mode 0 selects "Steps to add" and any other value selects "Enter number of steps".
     */
    public final int mode;

    public StepsPromptContent(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                // nothing changed and the composer may skip: reuse the previous output
                if ((((Number) changed).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Only the label text is set here. The other arguments are left at zero or
                    // null, and the trailing integers are passed to TextComponent.text as given.
                    TextComponent.text("Steps to add", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                // The same skip rule applies as in mode 0: when the low bits of the changed mask
                // are 2 and the composer is skipping, the earlier label is reused.
                if ((((Number) changed).intValue() & 3) == 2 && composer2.isSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    TextComponent.text("Enter number of steps", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 6, 0, 131070);
                }
                return Unit.INSTANCE;
        }
    }
}
