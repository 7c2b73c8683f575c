/*
 * Runs when an activity's context becomes available and, depending on kind, either injects
 * MainActivity's fields from the application component or installs the AppCompat delegate and
 * restores its saved state.
 */
package app.launcher;

import com.application.MainActivity;

import android.content.Context;
import androidx.activity.ComponentActivity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import androidx.activity.contextaware.OnContextAvailableListener;

import holder.WorkoutSummaryDataHolder;
import holder.WorkoutArgumentsHolder;

import app.data.repository.WorkoutRepository;

public final class LaunchCallback implements OnContextAvailableListener {
    public final ComponentActivity target;
    public final int kind;

    public LaunchCallback(ComponentActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onContextAvailable(Context contextActivity) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                // The injected flag limits injection to one run per activity instance, even if
                // this listener fires again.
                if (!mainActivity.injected) {
                    mainActivity.injected = true;
                    // Assumes the component manager is a ActivityComponentImpl; any other type
                    // throws here.
                    AppComponent component = ((ActivityComponentImpl) (MainActivityInjector) mainActivity.getComponentManager()).appComponent;
                    // These are DoubleCheck providers, so each get() on the same component returns
                    // the same holder or repository. provider4 is the one built from
                    // ServiceProvider index 2.
                    mainActivity.workoutArgumentsHolder = (WorkoutArgumentsHolder) component.provider0.get();
                    mainActivity.workoutSummaryDataHolder = (WorkoutSummaryDataHolder) component.provider1.get();
                    mainActivity.workoutRepository = (WorkoutRepository) component.provider4.get();
                    return;
                }
                return;
            default:
                AppCompatActivity appCompatActivity = (AppCompatActivity) this.target;
                AppCompatDelegate delegate = appCompatActivity.getDelegate();
                // installViewFactory runs before onCreate. The delegate receives the bundle saved
                // under "androidx:appcompat"; consumeRestoredStateForKey hands it out once and
                // returns null when nothing was saved.
                delegate.installViewFactory();
                delegate.onCreate(appCompatActivity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
                return;
        }
    }
}
