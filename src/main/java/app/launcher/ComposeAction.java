/*
 * A two-argument callback that calls one of eight composable functions again with the three
 * objects captured at construction. The first argument is the Composer, and the second is not
 * read. The kind chosen at construction picks the target, and first, second and third are cast to
 * that target's parameter types, so a kind paired with the wrong objects fails with
 * ClassCastException only when invoke runs.
 */
package app.launcher;

import app.calendar.WorkoutItem;

import app.dalravio.ExerciseProgress;

import app.helpers.AppHelpers;
import app.helpers.WorkoutUiUtils;
import app.helpers.WorkoutUiUtils2;

import holders.SummaryHolder;
import holders.WorkoutArgumentsHolder;

import domain.model.WorkoutSubtype;

import app.modifier.Modifier;

import app.data.repository.WorkoutRepository;

import runtime.Composer;
import runtime.ComposerUpdater;

import app.ui.ComposeScreens;

import app.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeAction implements Function2 {
    /**
     * Their runtime types depend on kind. For kind 0 they are the arguments holder, summary holder
     * and repository. For kind 3 they are a WorkoutItem, a click callback and a Modifier. For kind
     * 6 they are a callback, a Modifier and a q3.w_2.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    /**
     * Only kind selects the branch; the fourth constructor parameter is not stored.
     */
    public ComposeAction(Object first, Object second, Object third, int unused, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object value, Object changed) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) value;
                WorkoutArgumentsHolder argumentsHolder = (WorkoutArgumentsHolder) this.first;
                SummaryHolder summaryHolder = (SummaryHolder) this.second;
                WorkoutRepository workoutRepository = (WorkoutRepository) this.third;
                // Every numbered case passes the fixed value 1 to updateChangedFlags rather than
                // anything taken from the incoming arguments.
                WorkoutUiUtils.MainContent(argumentsHolder, summaryHolder, workoutRepository, composer, ComposerUpdater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) value;
                // Kinds 1, 2 and 4 carry two Function0 callbacks in the second and third slots,
                // with the dialog's or card's own data, if any, in the first.
                Function0 onDismiss2 = (Function0) this.first;
                Function0 onSubtypeSelected2 = (Function0) this.second;
                Function0 onCustom2 = (Function0) this.third;
                WorkoutUiUtils2.PhotoSourceDialog(onDismiss2, onSubtypeSelected2, onCustom2, composer2, ComposerUpdater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) value;
                String date = (String) this.first;
                Function0 onDismiss3 = (Function0) this.second;
                Function0 onSubtypeSelected3 = (Function0) this.third;
                WorkoutUiUtils2.MonthHeader(date, onDismiss3, onSubtypeSelected3, composer3, ComposerUpdater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) value;
                WorkoutItem workoutItem = (WorkoutItem) this.first;
                Function0 function0 = (Function0) this.second;
                Modifier modifier = (Modifier) this.third;
                WorkoutUiUtils2.WorkoutItem(workoutItem, function0, modifier, composer4, ComposerUpdater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) value;
                ExerciseProgress exerciseProgress = (ExerciseProgress) this.first;
                Function0 onDismiss4 = (Function0) this.second;
                Function0 onSubtypeSelected4 = (Function0) this.third;
                AppHelpers.createProgressCard(exerciseProgress, onDismiss4, onSubtypeSelected4, composer5, ComposerUpdater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) value;
                WorkoutSubtype subtype = (WorkoutSubtype) this.first;
                Function0 onClick = (Function0) this.second;
                Modifier modifier3 = (Modifier) this.third;
                WorkoutUiUtils.SubtypeButton(subtype, onClick, modifier3, composer6, ComposerUpdater.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) value;
                Function0 onAction = (Function0) this.first;
                Modifier modifier2 = (Modifier) this.second;
                q3.w_2 viewModel = (q3.w_2) this.third;
                ComposeScreens.PermissionsScreen(onAction, modifier2, viewModel, composer7, ComposerUpdater.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                Composer composer8 = (Composer) value;
                // The default branch handles every kind from 7 upward, not only 7, and it passes 7
                // instead of 1 to updateChangedFlags.
                AppUtils.LabelValueRow((String) this.first, (String) this.second, (Modifier) this.third, composer8, ComposerUpdater.updateChangedFlags(7));
                return Unit.INSTANCE;
        }
    }
}
