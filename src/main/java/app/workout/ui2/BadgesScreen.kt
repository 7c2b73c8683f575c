/*
 * Hosts the Badges tab. It collects BadgesViewModel's state and wires the tab, badge and popup
 * callbacks into BadgesScreenContent inside a scaffold.
 */
package app.workout.ui2

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import theme.ColorPalette

/** The Badges tab: BadgesScreenContent over the view model's state. */
@Composable
fun BadgesScreen(viewModel: BadgesViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsState()
    // Remembered per view model, so the handler survives recomposition.
    val handler = remember(viewModel) { BadgeSelectionHandler(viewModel) }
    // The scaffold's padding is passed on to the content.
    Scaffold(containerColor = ColorPalette.background) { padding ->
        BadgesScreenContent(state, handler::selectTab, handler::selectBadge, viewModel::dismissPopup).Content(padding)
    }
}
