package app.workout.tracking

import androidx.lifecycle.ViewModel

// Temporary stand-in while WorkoutViewModel is outside the build or unwritten; deleted when it joins.
class WorkoutViewModel(context: android.content.Context, locationService: app.data.repository.LocationService, holder: holder.WorkoutSummaryDataHolder) : ViewModel()
