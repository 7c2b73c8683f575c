/*
 * Holds the route list state and the filter flows, and reloads whenever the tab changes by marking
 * the state as loading and launching a reload task.
 */
package app.routes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.WorkoutRepository
import app.dispatch.SuspendTaskLambda
import app.workout.ui.UiEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RouteListViewModel(val repository: WorkoutRepository) : ViewModel() {


    /** ViewModel's state. */
    private val _state = MutableStateFlow(MapState(isLoading = false, emptyList()))
    /** Current state. */
    val state = _state.asStateFlow()
    val uiState get() = _state

    private val events = MutableSharedFlow<UiEvent>()

    // Filter state
    val selectedTab = MutableStateFlow("All") // All, Run, Walk, Cycle
    val searchQuery = MutableStateFlow("")
    val selectedFilter get() = selectedTab

    init {
        viewModelScope.launch {
            // A StateFlow emits its current value at once, so refresh runs at creation; setting
            // the tab to the value it already holds emits nothing and triggers no reload.
            selectedTab.collect { refresh() }
        }
    }

    /** Sets the loading flag and starts reloading the routes. */
    fun refresh() {
        _state.update { it.copy(isLoading = true) }
        viewModelScope.launch { SuspendTaskLambda(8, this@RouteListViewModel)(this) }
    }

}
