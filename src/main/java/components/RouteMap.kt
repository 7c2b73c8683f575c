/*
 * Embeds an osmdroid MapView in Compose. MapViewFactory creates the view once and gets a one-slot
 * array that the dispose step later reads. MapOverlayUpdater runs on each update with the latest
 * position and route.
 */
package components

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import app.exercise.editor.MapOverlayUpdater
import app.exercise.editor.MapViewFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.config.Configuration
import org.osmdroid.views.MapView
import java.io.File

/** The osmdroid route map: MapViewFactory builds it, MapOverlayUpdater follows the route. */
@Composable
fun createRouteMap(
    lat: Double,
    lon: Double,
    modifier: Modifier,
    zoom: Int,
    showLocation: Boolean,
    routePoints: List<GeoPoint>,
    onFirstFix: (Double, Double) -> Unit = { _, _ -> },
) {
    val context = LocalContext.current
    // Remembered so the same slot survives recompositions and the dispose step finds the view.
    val mapViews = remember { arrayOfNulls<MapView>(1) }
    // osmdroid's settings from its "osmdroid" preferences, with the app's files and cache folders.
    remember(context) {
        // Runs once per context, before the AndroidView factory builds the map.
        Configuration.getInstance().apply {
            load(context, context.getSharedPreferences("osmdroid", Context.MODE_PRIVATE))
            osmdroidBasePath = context.filesDir
            osmdroidTileCache = File(context.cacheDir, "osmdroid")
        }
    }
    // Keyed on Unit, so onDetach runs only when the composable leaves. If the slot is still null,
    // nothing happens.
    DisposableEffect(Unit) { onDispose { mapViews[0]?.onDetach() } }
    AndroidView(
        factory = MapViewFactory(mapViews, lat, lon, zoom, routePoints, showLocation, onFirstFix),
        modifier = modifier,
        update = MapOverlayUpdater(lat, lon, routePoints),
    )
}
