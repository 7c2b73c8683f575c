/*
 * Shows a recorded route inside a panel. When the route is enabled and has points, it converts
 * them to osmdroid GeoPoints and passes them to createRouteMap, centred on the first point at zoom
 * 15 with location display off. Otherwise it shows a "No route recorded" message.
 */
package app.ui.workout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.c_2
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.sp
import domain.model.RoutePoint
import org.osmdroid.util.GeoPoint
import maps.createRouteMap
import app.colorspace.convert.K_2
import theme.ColorPalette

@Composable
private fun RouteCard(points: List<RoutePoint>, showRoute: Boolean) {
    Box(
        modifier = c_2.c(c_2.a, 200f).background(
            ColorPalette.panelBackground,
            K_2.a_3,
        ),
        contentAlignment = Alignment.i,
    ) {
        // Both conditions must hold, so a disabled route and an empty list both fall to the same
        // placeholder text.
        if (showRoute && points.isNotEmpty()) {
            // Each point's latitude and longitude are copied into a GeoPoint in list order, so the
            // drawn line follows the order the points were recorded.
            val routePoints = points.map { GeoPoint(it.latitude, it.longitude) }
            // The first recorded point becomes the map centre; for example, a route starting at
            // latitude 48.1 and longitude 11.5 opens centred there.
            val first = points.firstOrNull()
            if (first != null) {
                createRouteMap(
                    lat = first.latitude,
                    lon = first.longitude,
                    modifier = c_2.b,
                    zoom = 15,
                    showLocation = false,
                    routePoints = routePoints,
                )
            } else {
                Text(text = "No route recorded", color = ColorPalette.primaryText.copy(alpha = 0.7f), fontSize = 14.sp)
            }
        } else {
            Text(text = "No route recorded", color = ColorPalette.primaryText.copy(alpha = 0.7f), fontSize = 14.sp)
        }
    }
}
