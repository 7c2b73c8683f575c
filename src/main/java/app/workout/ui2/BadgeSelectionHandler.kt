/*
 * Forwards tab and badge selection to BadgesViewModel unchanged, and adds no state or logic of its
 * own.
 */
package app.workout.ui2

import domain.model.Badge

class BadgeSelectionHandler(
    private val viewModel: BadgesViewModel
) {

    fun selectTab(tab: BadgeTab) {
        viewModel.selectTab(tab)
    }

    fun selectBadge(badge: Badge) {
        viewModel.selectBadge(badge)
    }
}
