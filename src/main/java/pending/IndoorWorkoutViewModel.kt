package pending

import androidx.lifecycle.ViewModel

// Temporary stand-in while IndoorWorkoutViewModel is outside the build or unwritten; deleted when it joins.
class IndoorWorkoutViewModel(context: android.content.Context, holder: holder.WorkoutSummaryDataHolder) : ViewModel()
