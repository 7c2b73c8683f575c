package app.workout.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import domain.model.Badge
import theme.ColorPalette

/** One grid cell: title, locked/unlocked state and progress; a tap passes the badge to onClick. */
@Composable
fun BadgeItem(badge: Badge, onClick: (Badge) -> Unit) {
    Column(
        Modifier.padding(6.dp).fillMaxWidth().background(ColorPalette.surface, RoundedCornerShape(12.dp))
            .clickable { onClick(badge) }.padding(12.dp)
    ) {
        Text(badge.title, color = ColorPalette.foreground, fontWeight = FontWeight.Bold)
        Text(badge.status.name, color = ColorPalette.accent)
        Text("${badge.progress.current} / ${badge.progress.target}", color = ColorPalette.foreground)
    }
}
