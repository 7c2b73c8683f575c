package app.helpers

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.ColorPalette

// The route list's pieces that RouteListScreen and RouteItem name.

typealias RouteItemData = app.routes.RouteItem

@Composable
fun RouteListTopBar() {
    Text("Routes", Modifier.padding(16.dp), color = ColorPalette.onSurface, fontSize = 22.sp, fontWeight = FontWeight.Bold)
}

@Composable
fun RouteItemContent(route: RouteItemData) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text("${route.activityType}  ${route.date}", color = ColorPalette.onSurface, fontWeight = FontWeight.Bold)
        Row { Text("${route.distance} · ${route.duration} · ${route.avgPace} · ${route.calories}", color = ColorPalette.onSurface) }
    }
}
