package app.routes

import androidx.lifecycle.ViewModel

// Temporary stand-in while RouteListViewModel is outside the build or unwritten; deleted when it joins.
class RouteListViewModel(repository: app.data.repository.WorkoutRepository) : ViewModel() {
    val selectedTab = kotlinx.coroutines.flow.MutableStateFlow("All")
    fun refresh() {}
}
