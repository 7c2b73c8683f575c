/*
 * Holds four content lambdas that are built once when the class loads. Each one wraps a shared
 * composable instance under its own fixed key.
 */
package app.dashboard2;

import lambdas.ContentLambda;

public abstract class StepsPresets {
    public static final ContentLambda stepsToAddPreset;
    public static final ContentLambda enterStepsPreset;
    public static final ContentLambda stepsPresetFirst;
    public static final ContentLambda stepsPresetSecond;

    static {
        // Two wrap the prompt-text instances of StepsPromptContent and two wrap the cancel and
        // save buttons of ActionButtons. All four get the same false flag.
        StepsPromptContent stepsToAdd = StepsPromptContent.stepsToAddContent;
        stepsToAddPreset = new ContentLambda(1024961815, false, stepsToAdd);
        StepsPromptContent enterSteps = StepsPromptContent.enterStepsContent;
        enterStepsPreset = new ContentLambda(-2127657896, false, enterSteps);
        ActionButtons first = ActionButtons.cancelButton;
        stepsPresetFirst = new ContentLambda(-1067558045, false, first);
        ActionButtons second = ActionButtons.saveButton;
        stepsPresetSecond = new ContentLambda(-474000987, false, second);
    }
}
