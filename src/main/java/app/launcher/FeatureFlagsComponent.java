package app.launcher;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.Collections;
import java.util.Map;

/**
 * Activity-level component. LaunchCallback reads appComponent from it to inject MainActivity.
 */
public final class FeatureFlagsComponent implements MainActivityInjector, ActivityComponent, GeneratedComponent {
    public final AppComponent appComponent;
    public final ScopedComponent activityComponent;

    public FeatureFlagsComponent(AppComponent appComponent, ScopedComponent scopedComponent) {
        this.appComponent = appComponent;
        this.activityComponent = scopedComponent;
    }

    /**
     * Each call builds a new map. Every key maps to the same true value, and callers get a
     * read-only view.
     */
    public final Map provideFeatureFlags() {
        Boolean enabled = true;
        Map entries = new java.util.LinkedHashMap();
        // keys are the class names of the view models built by ScopedProvider
        entries.put("app.workout.tracking.WorkoutViewModel", enabled);
        entries.put("app.workout.ui2.BadgesViewModel", enabled);
        entries.put("app.calendar.CalendarViewModel", enabled);
        entries.put("app.dalravio.WorkoutSummaryViewModel", enabled);
        entries.put("h3.u", enabled);
        entries.put("app.dashboard.HomeViewModel", enabled);
        entries.put("j3.p", enabled);
        entries.put("k3.j", enabled);
        entries.put("app.routes.RouteListViewModel", enabled);
        entries.put("m3.h", enabled);
        entries.put("settings.SettingsViewModel", enabled);
        entries.put("app.workout.edit.WorkoutSetupViewModel", enabled);
        entries.put("q3.w", enabled);
        entries.put("app.workout.summary.WorkoutEditViewModel", enabled);
        // Fourteen keys are always added above, so callers always get the unmodifiable wrapper.
        Map map = entries.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(entries);
        return LazyClassKeyMap.of(map);
    }

}
