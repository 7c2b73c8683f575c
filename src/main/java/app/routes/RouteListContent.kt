/*
 * Builds two composable content lambdas for the routes screen, so callers pass in state and
 * callbacks and get back a block to place. In the route list, a tab tap writes straight into the
 * view model's selectedTab flow, but the highlight is read from the separate selectedTab State
 * argument, so the highlight moves only once that State reflects the flow. The photos lambda shows
 * one thumbnail per URL with a remove button, then an add tile, and reports every tap through its
 * callbacks.
 */
package app.routes

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AccentColor
import app.theme.CardColor
import app.theme.SurfaceColor
import app.helpers.RouteItem as RouteCard
import coil.compose.AsyncImage
import coil.request.ImageRequest

/** Screen content: the activity tab row followed by the list of routes. */
fun routeListContent(
    state: State<MapState>,
    onStartRun: () -> Unit,
    onRouteClick: (RouteItem) -> Unit,
    viewModel: RouteListViewModel,
    selectedTab: State<String>,
): @Composable (PaddingValues) -> Unit = { paddingValues ->
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
    ) {
        // The surface background is drawn between the two paddings, so the outer 16/8 dp stays a
        // transparent margin and the inner 4 dp forms a rounded band around the tabs.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .background(SurfaceColor, RoundedCornerShape(8.dp))
                .padding(4.dp),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // The tab labels are also the values stored in selectedTab, so "All" here must match
            // the view model's initial value for the first tab to start highlighted.
            listOf("All", "Run", "Walk", "Cycle").forEach { tab ->
                val isSelected = selectedTab.value == tab
                // Each of the four buttons has weight 1f and so gets a quarter of the row's width;
                // the selected one gets an accent fill with black text, and the others a
                // transparent fill with accent text.
                TextButton(
                    onClick = { viewModel.selectedTab.value = tab },
                    modifier = Modifier
                        .weight(1f)
                        .background(if (isSelected) AccentColor else Color.Transparent, RoundedCornerShape(6.dp)),
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = if (isSelected) Color.Black else AccentColor
                    )
                ) {
                    Text(tab)
                }
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Reading state.value inside this block makes the list recompose whenever the route
            // State changes.
            val routes = state.value.routes
            // With no routes, the list holds only the start-run item, because items() on an empty
            // list adds nothing; once any route exists, that item is dropped.
            if (routes.isEmpty()) {
                startRunItem(onStartRun)
            }
            // Each callback closes over its own route, so a tap passes that RouteItem back through
            // onRouteClick.
            items(routes) { route ->
                RouteCard(route = route, onClick = { onRouteClick(route) })
            }
        }
    }
}

/** Content of the card that shows the photos and a tile to add one. */
fun photosCardContent(
    photos: List<String>,
    onAddPhoto: () -> Unit,
    context: Context,
    onPhotoClick: (String) -> Unit,
    onRemovePhoto: (String) -> Unit,
): @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.padding(16.dp)) {
        Text("Photos", color = AccentColor, fontWeight = FontWeight.Bold, fontSize = 16.sp)
        Spacer(modifier = Modifier.height(12.dp))
        // The thumbnails and the add tile share one row, spaced 8 dp apart; with two photos, the
        // row is 80 + 8 + 80 + 8 + 80 = 256 dp wide.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The callbacks receive the URL string itself, so two entries with the same URL report
            // the same value to onPhotoClick and onRemovePhoto.
            photos.forEach { url ->
                Box(modifier = Modifier.size(80.dp)) {
                    // Coil loads the URL through the given context and crossfades it in; the clip
                    // comes before clickable, so the tap ripple is rounded too.
                    AsyncImage(
                        model = ImageRequest.Builder(context).data(url).crossfade(true).build(),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(4.dp))
                            .clickable { onPhotoClick(url) }
                    )
                    // The button is declared after the image so it draws on top, pinned to the
                    // top-end corner as a 24 dp dark circle.
                    IconButton(
                        onClick = { onRemovePhoto(url) },
                        modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.TopEnd)
                            .background(Color.Black.copy(alpha = 0.6f), CircleShape)
                    ) {
                        Icon(Icons.Default.Close, contentDescription = null, tint = Color.White)
                    }
                }
            }
            // Tile that opens the photo picker
            Box(
                modifier = Modifier
                    .size(80.dp)
                    .background(CardColor, RoundedCornerShape(4.dp))
                    .border(1.dp, AccentColor.copy(alpha = 0.3f), RoundedCornerShape(4.dp))
                    .clickable { onAddPhoto() },
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Icon(
                        Icons.Default.Add,
                        contentDescription = "Add Photo",
                        modifier = Modifier.size(24.dp),
                        tint = AccentColor.copy(alpha = 0.7f)
                    )
                    Text("Add Photo", color = AccentColor.copy(alpha = 0.7f), fontSize = 10.sp)
                }
            }
        }
    }
}
