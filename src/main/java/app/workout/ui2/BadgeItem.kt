/*
 * Draws one tappable badge cell: the badge's detail card, its status label and a
 * current-over-target progress line.
 */
package app.workout.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge.ui.BadgeDetailContent
import components.ScreenHelpers
import domain.model.Badge
import theme.ColorPalette

/** One grid cell: the badge card, its state and progress; a tap passes the badge to onClick. */
@Composable
fun BadgeItem(badge: Badge, onClick: (Badge) -> Unit) {
    // Padding comes before clickable, so the 6 dp margin around the cell does not take taps.
    Column(Modifier.padding(6.dp).clickable { onClick(badge) }) {
        BadgeDetailContent(badge, 3).invoke(null, currentComposer, 1)
        ScreenHelpers.statusLabel(badge.status, currentComposer, 0)
        // A badge at 3 of 10 shows "3 / 10".
        Text("${badge.progress.current} / ${badge.progress.target}", color = ColorPalette.foreground)
    }
}
