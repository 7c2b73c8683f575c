/*
 * Draws the list of recorded routes. RouteListScreen collects the view model's state and selected
 * tab and places the list content inside a Scaffold under a fixed title bar. Each RouteItem is a
 * card whose click runs the caller's callback, and StartRunEmptyState offers a button to start a
 * run when there is nothing to show. Choosing a route reports its workout id as text through
 * onReady.
 */
package app.helpers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.routes.RouteListViewModel
import app.routes.routeListContent
import theme.ColorPalette

// The route list's pieces: RouteItem, StartRunEmptyState and RouteListScreen (moved from
// WorkoutUiUtils.kt), and the ones they name.

typealias RouteItemData = app.routes.RouteItem

@Composable
fun RouteListTopBar() {
    Text("Routes", Modifier.padding(16.dp), color = ColorPalette.onSurface, fontSize = 22.sp, fontWeight = FontWeight.Bold)
}

@Composable
fun RouteItemContent(route: RouteItemData) {
    // The padding sits inside the full-width column, so the text is inset from the card's edges.
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text("${route.activityType}  ${route.date}", color = ColorPalette.onSurface, fontWeight = FontWeight.Bold)
        // The four values appear in this order, separated by " · ", exactly as the RouteItem data
        // formats them.
        Row { Text("${route.distance} · ${route.duration} · ${route.avgPace} · ${route.calories}", color = ColorPalette.onSurface) }
    }
}

/**
 * The whole card is the click target, and its colour comes from ColorPalette.surface rather than
 * the Material theme.
 */
@Composable
fun RouteItem(
    route: RouteItemData,
    onClick: () -> Unit
) {
    // Keyed on onClick so clickable keeps the same lambda across recompositions until the callback
    // changes.
    val onRouteListScreen = remember(onClick) { { onClick() } }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                onClick = onRouteListScreen
            ),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = ColorPalette.surface)
    ) {
        RouteItemContent(route = route)
    }
}

@Composable
fun StartRunEmptyState(
    onStartRun: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 48.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "No GPS routes yet",
            color = ColorPalette.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )

        // The button fills the width less 32dp on each side and runs onStartRun directly.
        Button(
            onClick = onStartRun,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = ColorPalette.primary)
        ) {
            Text(text = "Start Run")
        }
    }
}

/**
 * The view model defaults to a Hilt-provided instance, so a caller only passes one when it needs a
 * different instance.
 */
@Composable
fun RouteListScreen(
    modifier: Modifier = Modifier,
    viewModel: RouteListViewModel = hiltViewModel(),
    onReady: (String) -> Unit,
    onCancel: () -> Unit
) {
    // collectAsState makes this screen recompose whenever the view model emits a new list state.
    val routeListState = viewModel.state.collectAsState()
    viewModel.searchQuery.collectAsState()
    val selectedTab = viewModel.selectedTab.collectAsState()

    // The top bar is the fixed title, and the list content receives the Scaffold's inner padding
    // so it is not drawn under the bar.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = { RouteListTopBar() },
        containerColor = ColorPalette.background
    ) {
        // routeListContent returns a function that takes the Scaffold's padding; a selected item's
        // workoutId is turned into text before it reaches onReady.
        routeListContent(routeListState, onCancel, { onReady(it.workoutId.toString()) }, viewModel, selectedTab)(it)
    }
}
