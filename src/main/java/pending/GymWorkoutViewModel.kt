package app.dalravio

import androidx.lifecycle.ViewModel

// Temporary stand-in while WorkoutSummaryViewModel is outside the build or unwritten; deleted when it joins.
class WorkoutSummaryViewModel(context: android.content.Context, holder: holder.WorkoutSummaryDataHolder) : ViewModel()
