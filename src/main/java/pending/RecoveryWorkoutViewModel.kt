package pending

import androidx.lifecycle.ViewModel

// Temporary stand-in while RecoveryWorkoutViewModel is outside the build or unwritten; deleted when it joins.
class RecoveryWorkoutViewModel(context: android.content.Context, holder: holder.WorkoutSummaryDataHolder) : ViewModel()
