/*
 * An immutable snapshot of the badges screen; the defaults give an empty list, the ALL tab, no
 * selected badge and no popup.
 */
package app.workout.ui2

import domain.model.Badge

data class BadgesUiState(
    val badges: List<Badge> = emptyList(),
    val selectedTab: BadgeTab = BadgeTab.ALL,
    val unlockedCount: Int = 0,
    val showBadgePopup: Boolean = false,
    val selectedBadge: Badge? = null
)
