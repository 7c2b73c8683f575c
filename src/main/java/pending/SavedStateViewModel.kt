package pending

import androidx.lifecycle.ViewModel

// Temporary stand-in while SavedStateViewModel is outside the build or unwritten; deleted when it joins.
class SavedStateViewModel(handle: androidx.lifecycle.SavedStateHandle) : ViewModel()
