package app.dashboard

import androidx.lifecycle.ViewModel

// Temporary stand-in while HomeViewModel is outside the build or unwritten; deleted when it joins.
class HomeViewModel(settings: app.data.repository.SettingsRepository, context: android.content.Context) : ViewModel()
