package app.workout.ui2

import androidx.lifecycle.ViewModel

// Temporary stand-in while BadgesViewModel is outside the build or unwritten; deleted when it joins.
class BadgesViewModel(tracker: badges.BadgeTracker, repository: app.data.repository.BadgeRepository) : ViewModel()
