/*
 * Builds view models for ViewModelComponent: index picks the class, and the constructor arguments
 * come from AppComponent's memoized providers, its module's context, or the owner's
 * SavedStateHandle. Each get() creates a new view model, while the repositories and services it
 * receives are shared by way of DoubleCheck. Indices 0 to 13 are valid; any other index throws
 * AssertionError carrying that index.
 */
package app.launcher;

import badges.BadgeTracker;

import app.calendar.CalendarViewModel;

import app.dalravio.DalraVioViewModel;

import holder.WorkoutSummaryDataHolder;

import javax.inject.Provider;

import app.workout.edit.WorkoutSetupViewModel;

import app.data.repository.BadgeRepository;
import app.data.repository.DayNoteRepository;
import app.data.repository.LocationService;
import app.data.repository.SettingsRepository;
import app.data.repository.StepsRepository;
import app.data.repository.WorkoutRepository;

import app.workout.summary.WorkoutEditViewModel;

import app.photos.PhotoStorageManager;

public final class ScopedProvider implements Provider {
    public final AppComponent component;
    public final ViewModelComponent owner;
    public final int index;

    public ScopedProvider(AppComponent appComponent, ViewModelComponent viewModelComponent, int i) {
        this.component = appComponent;
        this.owner = viewModelComponent;
        this.index = i;
    }

    @Override
    public final Object get() {
        // The provider fields feed these arguments: provider1 the summary data holder, provider4
        // the workout repository, provider5 the location service, provider7 the badge repository,
        // provider8 the badge tracker, provider10 day notes, provider12 steps, provider14
        // settings, and provider15 photo storage.
        switch (this.index) {
            case 0:
                return new app.workout.tracking.WorkoutViewModel(component.appModule.context, (LocationService) component.provider5.get(), (WorkoutSummaryDataHolder) component.provider1.get());
            case 1:
                return new app.workout.ui2.BadgesViewModel((BadgeTracker) component.provider8.get(), (BadgeRepository) component.provider7.get());
            case 2:
                return new CalendarViewModel((WorkoutRepository) component.provider4.get(), (DayNoteRepository) component.provider10.get());
            case 3:
                return new DalraVioViewModel(component.appModule.context, (WorkoutSummaryDataHolder) component.provider1.get());
            case 4:
                return new app.dashboard.DashboardViewModel((WorkoutRepository) component.provider4.get(), (StepsRepository) component.provider12.get(), (BadgeRepository) component.provider7.get());
            case 5:
                return new app.dashboard.PermissionSettingsViewModel((SettingsRepository) component.provider14.get(), component.appModule.context);
            case 6:
                return new quickrun.QuickRunViewModel(component.appModule.context, (WorkoutSummaryDataHolder) component.provider1.get());
            case 7:
                // Only index 7 reads owner, taking the SavedStateHandle that the owning
                // ViewModelComponent was built with.
                return new pending.SavedStateViewModel(this.owner.savedStateHandle);
            case 8:
                return new app.routes.RouteListViewModel((WorkoutRepository) component.provider4.get());
            case 9:
                return new session.WorkoutSessionViewModel(component.appModule.context, (WorkoutSummaryDataHolder) component.provider1.get());
            case 10:
                return new settings.SettingsViewModel((SettingsRepository) component.provider14.get());
            case 11:
                return new WorkoutSetupViewModel((SettingsRepository) component.provider14.get(), (LocationService) component.provider5.get());
            case 12:
                return new app.ui.PermissionsViewModel((SettingsRepository) component.provider14.get());
            case 13:
                return new WorkoutEditViewModel((WorkoutRepository) component.provider4.get(), (PhotoStorageManager) component.provider15.get(), (BadgeTracker) component.provider8.get());
            default:
                throw new AssertionError(this.index);
        }
    }
}
