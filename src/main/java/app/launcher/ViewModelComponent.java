/*
 * The view model component: it holds a SavedStateHandle and fourteen ScopedProvider instances, one
 * per view model class. getHiltViewModelMap exposes them keyed by fully qualified class name, and
 * getHiltViewModelAssistedMap returns an empty map. Each provider receives this component as its
 * owner, so the SavedStateHandle stays reachable at get() time.
 */
package app.launcher;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ViewModelComponent implements dagger.hilt.android.components.ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    public final SavedStateHandle savedStateHandle;
    /**
     * Each field number matches the index passed to its ScopedProvider, unlike in AppComponent.
     * For example, provider11 is built with index 11 and creates WorkoutSetupViewModel.
     */
    public final ScopedProvider provider0;
    public final ScopedProvider provider3;
    public final ScopedProvider provider5;
    public final ScopedProvider provider6;
    public final ScopedProvider provider2;
    public final ScopedProvider provider4;
    public final ScopedProvider provider1;
    public final ScopedProvider provider7;
    public final ScopedProvider provider8;
    public final ScopedProvider provider9;
    public final ScopedProvider provider10;
    public final ScopedProvider provider11;
    public final ScopedProvider provider12;
    public final ScopedProvider provider13;

    public ViewModelComponent(AppComponent appComponent, ScopedComponent scopedComponent, SavedStateHandle handle) {
        // The handle is stored before the providers are created, and ScopedProvider index 7 reads
        // it later, when get() is called.
        this.savedStateHandle = handle;
        this.provider0 = new ScopedProvider(appComponent, this, 0);
        this.provider3 = new ScopedProvider(appComponent, this, 3);
        this.provider5 = new ScopedProvider(appComponent, this, 5);
        this.provider6 = new ScopedProvider(appComponent, this, 6);
        this.provider2 = new ScopedProvider(appComponent, this, 2);
        this.provider4 = new ScopedProvider(appComponent, this, 4);
        this.provider1 = new ScopedProvider(appComponent, this, 1);
        this.provider7 = new ScopedProvider(appComponent, this, 7);
        this.provider8 = new ScopedProvider(appComponent, this, 8);
        this.provider9 = new ScopedProvider(appComponent, this, 9);
        this.provider10 = new ScopedProvider(appComponent, this, 10);
        this.provider11 = new ScopedProvider(appComponent, this, 11);
        this.provider12 = new ScopedProvider(appComponent, this, 12);
        this.provider13 = new ScopedProvider(appComponent, this, 13);
    }

    // Hilt's factory looks a view model's provider up by its class, under the keys of
    // ActivityComponentImpl.provideViewModelKeys.
    @Override
    public Map getHiltViewModelMap() {
        // Each call builds a new map. Every key must equal the fully qualified name of the class
        // that its provider's index builds, so renaming or moving a view model class means
        // updating its key here.
        Map map = new LinkedHashMap();
        map.put("app.workout.tracking.WorkoutViewModel", provider0);
        map.put("app.workout.ui2.BadgesViewModel", provider1);
        map.put("app.calendar.CalendarViewModel", provider2);
        map.put("app.dalravio.DalraVioViewModel", provider3);
        map.put("app.dashboard.DashboardViewModel", provider4);
        map.put("app.dashboard.PermissionSettingsViewModel", provider5);
        map.put("quickrun.QuickRunViewModel", provider6);
        map.put("pending.SavedStateViewModel", provider7);
        map.put("app.routes.RouteListViewModel", provider8);
        map.put("session.WorkoutSessionViewModel", provider9);
        map.put("settings.SettingsViewModel", provider10);
        map.put("app.workout.edit.WorkoutSetupViewModel", provider11);
        map.put("app.ui.PermissionsViewModel", provider12);
        map.put("app.workout.summary.WorkoutEditViewModel", provider13);
        return LazyClassKeyMap.of(map);
    }

    @Override
    public Map getHiltViewModelAssistedMap() {
        // No view model is registered for assisted creation, so every view model comes from
        // getHiltViewModelMap.
        return Collections.emptyMap();
    }
}
