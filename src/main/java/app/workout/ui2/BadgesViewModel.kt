package app.workout.ui2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import badges.BadgeTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import domain.model.Badge
import app.data.repository.BadgeRepository

/**
 * ViewModel responsible for loading badge data,
 * managing tab state, popup state,
 *
 * Uses a unidirectional data flow:
 * all user actions update [_state],
 * the UI observes [uiState] just to show the data
 *
 * Read-only exposure prevents the UI from writing to state directly,
 * so the UI can only send actions (functions)
 * This helps avoid bugs and keeps state changes centralized.
 */
class BadgesViewModel(badgeController: BadgeTracker, private val badgeRepository: BadgeRepository) : ViewModel() {

    private val initialState = BadgesUiState(
        badges = emptyList(),
        selectedTab = BadgeTab.ALL,
        unlockedCount = 0,
        showBadgePopup = false,
        selectedBadge = null
    )

    // Mutable state controlled only by viewModel
    private val _state = MutableStateFlow(initialState)

    // Exposed read-only state for UI subscription
    val uiState: StateFlow<BadgesUiState> = _state.asStateFlow()

    /**
     * combine waits until both flows have emitted once. After that it recalculates on every
     * emission from either flow.
     */
    init {
        // On screen load: start listening for PR changes AND user data changes
        viewModelScope.launch {
            combine(
                badgeRepository.prPoints,
                badgeRepository.userData
            ) { pr, userData ->
                Pair(pr, userData)
            }.collect {
                // When either changes: recalculate badges
                updateBadges(it.first, it.second)
            }
        }
    }

    /**
     * Recalculates the full list of unlocked badges
     * using PR points and user data. Updates UI state.
     *
     * Safe failure: if data aren't ready,
     * keep current state unchanged.
     */
    private suspend fun updateBadges(pr: PrPoints?, userData: UserDataPort?) {

        // While either source is still null, return and keep the current badges and count.
        if (pr == null || userData == null) {
            return
        }

        // Load the full badge list and apply stored user prefs
        val badgesFromAssets = badgeRepository.loadBadges()
        val prefs = userData.data.user.preferences
        val overallWeight = prefs.prOverallWeight

        // Evaluate each PR and decide if the badge should unlock
        val updatedBadges = badgesFromAssets.map { badge ->
            val prType = runCatching { PrType.valueOf(badge.type) }.getOrNull()

            // A badge type that is not a PrType name makes valueOf throw. runCatching turns that
            // into null, and the badge passes through unchanged.
            if (prType != null) {
                val prStat = pr.stats[prType]

                val shouldUnlock = when (prType) {
                    // OVERALL unlocks once the score reaches the user's weight: with weight 100, a
                    // score of 120 unlocks and 99 does not. Other types unlock as soon as their
                    // stat has a current value.
                    PrType.OVERALL -> pr.overallScore >= overallWeight
                    else -> prStat?.currentValue != null
                }

                // An existing unlockedAt is never overwritten, so the first unlock time and value
                // are kept.
                if (shouldUnlock && badge.unlockedAt == null) {
                    badge.copy(
                        unlockedAt = pr.lastChanged,
                        prValue = prStat?.currentValue
                    )
                } else badge
            } else badge
        }

        // Earlier and new unlocks count alike: if 3 of 10 badges have a time, the count is 3.
        val unlockedCount = updatedBadges.count { it.unlockedAt != null }

        // Only badges and count change, so a tab or popup selection made in the meantime is kept.
        _state.update { current ->
            current.copy(
                badges = updatedBadges,
                unlockedCount = unlockedCount
            )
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
    }

    fun selectBadge(badge: Badge) {
        // The popup flag and the badge it shows are set in one state write, so the popup never
        // sees the flag without its badge.
        _state.value = _state.value.copy(selectedBadge = badge, showBadgePopup = true)
    }
}
