/*
 * Two composable function objects. One draws a back-arrow button that calls onBack. The other
 * takes a RowScope and draws nothing. Neither reads its kind, state or handler.
 */
package app.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import app.navigation.NavigationHandler
import app.navigation.NavigationState

// For RouteStartContent kinds 4 and else, which nothing builds.
class TopBarContent(val onBack: () -> Unit, val kind: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() = IconButton(onBack) { Icon(Icons.Default.ArrowBack, null) }
}

class NavigationBarContent(val kind: Int, val state: NavigationState, val handler: NavigationHandler) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {}
}
