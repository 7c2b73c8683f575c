package components

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import map.MapPoint

// Minimal form; owner: summary (the osmdroid view from app.exercise.editor.MapViewFactory/MapOverlayUpdater).
@Composable
fun createRouteMap(
    latitude: Double, longitude: Double, modifier: Modifier, zoom: Int, showMyLocation: Boolean,
    routePoints: List<MapPoint>, onMoved: (Double, Double) -> Unit,
) = Box(modifier)
