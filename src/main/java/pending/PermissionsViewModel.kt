package pending

import androidx.lifecycle.ViewModel

// Temporary stand-in while PermissionsViewModel is outside the build or unwritten; deleted when it joins.
class PermissionsViewModel(settings: app.data.repository.SettingsRepository) : ViewModel()
