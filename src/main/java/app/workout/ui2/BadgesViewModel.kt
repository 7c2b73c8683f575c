package app.workout.ui2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import badges.BadgeTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import domain.model.Badge
import app.data.repository.BadgeRepository
import app.dispatch.SuspendTaskLambda

/**
 * ViewModel responsible for loading badge data,
 * managing tab state, popup state,
 *
 * Uses a unidirectional data flow:
 * all user actions update [_state],
 * the UI observes [uiState] just to show the data
 *
 * The UI only sends actions (functions), which keeps state changes centralized.
 */
class BadgesViewModel(badgeController: BadgeTracker, val badgeRepository: BadgeRepository) : ViewModel() {

    private val initialState = BadgesUiState(
        badges = emptyList(),
        selectedTab = BadgeTab.ALL,
        unlockedCount = 0,
        showBadgePopup = false,
        selectedBadge = null
    )

    // Mutable state controlled only by viewModel
    private val _state = MutableStateFlow(initialState)

    // The state the UI subscribes to (the list collector writes it)
    val uiState: MutableStateFlow<BadgesUiState> = _state

    private var listJob: Job? = null

    init {
        collectBadges()
    }

    /** The stored badges, filtered by the selected tab (MultiFlowCollector kind 5). */
    private fun collectBadges() {
        listJob?.cancel()
        listJob = viewModelScope.launch {
            SuspendTaskLambda(6, this@BadgesViewModel).invoke(this)
        }
    }

    // ---------------------------------------------------------
    // UI Actions
    // Each function is dispatched by the UI
    // and applies a controlled state change
    // ---------------------------------------------------------
    fun selectTab(tab: BadgeTab) {
        // Unlike selectBadge, this change runs in a launched coroutine rather than directly in the
        // call.
        viewModelScope.launch {
            _state.update {
                it.copy(selectedTab = tab)
            }
        }
        collectBadges()
    }

    fun selectBadge(badge: Badge) {
        // The popup flag and the badge it shows are set in one state write, so the popup never
        // sees the flag without its badge.
        _state.value = _state.value.copy(selectedBadge = badge, showBadgePopup = true)
    }

    fun dismissPopup() {
        _state.value = _state.value.copy(showBadgePopup = false)
    }
}
