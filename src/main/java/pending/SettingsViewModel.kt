package settings

import androidx.lifecycle.ViewModel

// Temporary stand-in while SettingsViewModel is outside the build or unwritten; deleted when it joins.
class SettingsViewModel(settings: app.data.repository.SettingsRepository) : ViewModel()
