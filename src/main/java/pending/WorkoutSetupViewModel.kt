package app.workout.edit

import androidx.lifecycle.ViewModel

// Temporary stand-in while WorkoutSetupViewModel is outside the build or unwritten; deleted when it joins.
class WorkoutSetupViewModel(settings: app.data.repository.SettingsRepository, location: app.data.repository.LocationService) : ViewModel()
