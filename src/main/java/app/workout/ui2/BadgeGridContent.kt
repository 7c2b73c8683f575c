/*
 * Adds one BadgeItem cell per badge to a lazy grid scope, in list order, and gives every cell the
 * same click callback.
 */
package app.workout.ui2

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import domain.model.Badge

class BadgeGridContent(
    private val badges: List<Badge>,
    private val onBadgeClick: (Badge) -> Unit
) : (LazyGridScope) -> Unit {

    override fun invoke(scope: LazyGridScope) {
        scope.items(badges) { badge ->
            BadgeItem(badge = badge, onClick = onBadgeClick)
        }
    }
}
