/*
 * An activity-level Hilt component that holds the app component and a scoped component. It gives
 * Hilt's default view-model factory two things: a map keyed by view-model class names, and a
 * builder for per-view-model components. getHiltInternalFactoryFactory fetches both through
 * getViewModelKeys and getViewModelComponentBuilder. The first rebuilds the map through
 * provideViewModelKeys, and the second makes a new ViewModelBuilder over the same two held
 * components. Nothing is cached between calls.
 */
package app.launcher;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.Collections;
import java.util.Map;

/**
 * Activity-level component. LaunchCallback reads appComponent from it to inject MainActivity.
 */
public final class ActivityComponentImpl implements MainActivityInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent {
    public final AppComponent appComponent;
    public final ScopedComponent activityComponent;

    public ActivityComponentImpl(AppComponent appComponent, ScopedComponent scopedComponent) {
        this.appComponent = appComponent;
        this.activityComponent = scopedComponent;
    }

    /**
     * Each call builds a new map. Every key maps to the same true value, and callers get a
     * read-only view.
     */
    public final Map provideViewModelKeys() {
        // Every entry shares this one value, so only the keys carry information.
        Boolean enabled = true;
        // LinkedHashMap keeps insertion order, so iterating the map follows the order of the put
        // calls below.
        Map entries = new java.util.LinkedHashMap();
        // keys are the class names of the view models built by ScopedProvider
        entries.put("app.workout.tracking.WorkoutViewModel", enabled);
        entries.put("app.workout.ui2.BadgesViewModel", enabled);
        entries.put("app.calendar.CalendarViewModel", enabled);
        entries.put("app.dalravio.DalraVioViewModel", enabled);
        entries.put("app.dashboard.DashboardViewModel", enabled);
        entries.put("app.dashboard.PermissionSettingsViewModel", enabled);
        entries.put("quickrun.QuickRunViewModel", enabled);
        entries.put("pending.SavedStateViewModel", enabled);
        entries.put("app.routes.RouteListViewModel", enabled);
        entries.put("session.WorkoutSessionViewModel", enabled);
        entries.put("settings.SettingsViewModel", enabled);
        entries.put("app.workout.edit.WorkoutSetupViewModel", enabled);
        entries.put("app.ui.PermissionsViewModel", enabled);
        entries.put("app.workout.summary.WorkoutEditViewModel", enabled);
        // Fourteen keys are always added above, so callers always get the unmodifiable wrapper.
        Map map = entries.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(entries);
        // Dagger's LazyClassKeyMap lets entries be looked up by class while the keys stay as
        // class-name strings.
        return LazyClassKeyMap.of(map);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The keys and the builder are fetched fresh for each call through the two getters below.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
    }

    @Override
    public Map getViewModelKeys() {
        return provideViewModelKeys();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        // A new builder is made on each call, so a savedStateHandle set on one builder never
        // reaches another view model's component.
        return new ViewModelBuilder(appComponent, activityComponent);
    }
}
