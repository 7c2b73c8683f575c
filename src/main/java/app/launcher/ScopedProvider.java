package app.launcher;

import badges.BadgeTracker;

import app.calendar.CalendarViewModel;

import app.dalravio.WorkoutSummaryViewModel;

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

/**
 * Builds the view model for one index from 0 to 13. Every get() creates a new object, while its
 * AppComponent dependencies are shared single instances.
 */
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
        AppComponent access = this.component;
        // Each case casts AppComponent providers by field, for example provider4 as
        // WorkoutRepository and provider14 as SettingsRepository. These casts must match
        // AppComponent's index mapping.
        switch (this.index) {
            case 0:
                return new app.workout.tracking.WorkoutViewModel(access.appModule.context, (LocationService) access.provider5.get(), (WorkoutSummaryDataHolder) access.provider1.get());
            case 1:
                return new app.workout.ui2.BadgesViewModel((BadgeTracker) access.provider8.get(), (BadgeRepository) access.provider7.get());
            case 2:
                return new CalendarViewModel((WorkoutRepository) access.provider4.get(), (DayNoteRepository) access.provider10.get());
            case 3:
                return new WorkoutSummaryViewModel(access.appModule.context, (WorkoutSummaryDataHolder) access.provider1.get());
            case 4:
                return new app.dashboard.DashboardViewModel((WorkoutRepository) access.provider4.get(), (StepsRepository) access.provider12.get(), (BadgeRepository) access.provider7.get());
            case 5:
                return new app.dashboard.HomeViewModel((SettingsRepository) access.provider14.get(), access.appModule.context);
            case 6:
                return new quickrun.SettingsState(access.appModule.context, (WorkoutSummaryDataHolder) access.provider1.get());
            case 7:
                // Only this case uses the owner, handing the view model its SavedStateHandle.
                return new pending.SavedStateViewModel(this.owner.viewModelStore);
            case 8:
                return new app.routes.RouteListViewModel((WorkoutRepository) access.provider4.get());
            case 9:
                return new session.WorkoutSessionViewModel(access.appModule.context, (WorkoutSummaryDataHolder) access.provider1.get());
            case 10:
                return new settings.SettingsViewModel((SettingsRepository) access.provider14.get());
            case 11:
                return new WorkoutSetupViewModel((SettingsRepository) access.provider14.get(), (LocationService) access.provider5.get());
            case 12:
                return new app.ui.PermissionsViewModel((SettingsRepository) access.provider14.get());
            case 13:
                return new WorkoutEditViewModel((WorkoutRepository) access.provider4.get(), (PhotoStorageManager) access.provider15.get(), (BadgeTracker) access.provider8.get());
            default:
                // An index outside 0 to 13 is caught only here, when get() is called, not when the
                // provider is built.
                throw new AssertionError(this.index);
        }
    }
}
