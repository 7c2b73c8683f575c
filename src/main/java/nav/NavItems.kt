package nav

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.nav.BottomNavItem
import theme.ColorPalette

// The bar item's icon and label (NavItemContent kinds 0 and 1): accent or plain foreground when selected, dimmed otherwise.
@Composable
fun NavItemIcon(item: BottomNavItem, selectedItem: BottomNavItem) {
    val tint = if (selectedItem == item) ColorPalette.accent else ColorPalette.foreground.copy(alpha = 0.4f)
    Icon(painterResource(item.icon), item.title, tint = tint)
}

@Composable
fun NavItemLabel(item: BottomNavItem, selectedItem: BottomNavItem) {
    Text(item.title, color = if (selectedItem == item) ColorPalette.foreground else ColorPalette.foreground.copy(alpha = 0.4f))
}
