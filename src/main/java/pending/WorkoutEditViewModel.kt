package app.workout.summary

import androidx.lifecycle.ViewModel

// Temporary stand-in while WorkoutEditViewModel is outside the build or unwritten; deleted when it joins.
class WorkoutEditViewModel(repository: app.data.repository.WorkoutRepository, photos: app.photos.PhotoStorageManager, tracker: badges.BadgeTracker) : ViewModel()
