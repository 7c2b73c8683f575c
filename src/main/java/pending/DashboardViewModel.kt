package app.dashboard

import androidx.lifecycle.ViewModel

// Temporary stand-in while DashboardViewModel is outside the build or unwritten; deleted when it joins.
class DashboardViewModel(workouts: app.data.repository.WorkoutRepository, steps: app.data.repository.StepsRepository, badges: app.data.repository.BadgeRepository) : ViewModel()
