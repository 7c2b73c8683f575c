/*
 * Moves an existing map to a new center and rebuilds its overlay list from scratch on every call.
 * It saves the first compass, scale bar, rotation-gesture and location overlays it finds, then
 * clears the list. It re-adds the first three, then a new start marker, route polyline and
 * direction marker. The location overlay goes back last, in the same order MapViewFactory builds
 * them.
 */
package app.exercise.editor

import android.graphics.Color
import app.helpers.AppHelpers
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polyline
import org.osmdroid.views.overlay.ScaleBarOverlay
import org.osmdroid.views.overlay.compass.CompassOverlay
import org.osmdroid.views.overlay.gestures.RotationGestureOverlay
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay

/**
 * Recenters the map and rebuilds its overlays.
 */
class MapOverlayUpdater(
    private val latitude: Double,
    private val longitude: Double,
    private val routePoints: List<GeoPoint>
) : (MapView) -> Unit {

    override fun invoke(map: MapView) {
        map.controller.setCenter(GeoPoint(latitude, longitude))

        // Keep the first overlay of each persistent type, drop everything else
        map.overlays.filterIsInstance<CompassOverlay>().forEach { it.disableCompass() }
        // Every compass overlay was just disabled, so duplicates dropped by the clear below stop
        // following orientation; only this first one is re-enabled and put back.
        val toggledOverlay = map.overlays.filterIsInstance<CompassOverlay>().firstOrNull()
        val keptOverlay = map.overlays.filterIsInstance<ScaleBarOverlay>().firstOrNull()
        val otherKeptOverlay = map.overlays.filterIsInstance<RotationGestureOverlay>().firstOrNull()
        val locationOverlay = map.overlays.filterIsInstance<MyLocationNewOverlay>().firstOrNull()
        // Clearing also removes the previous start marker, polyline and direction marker, so
        // repeated calls replace them instead of stacking copies.
        map.overlays.clear()
        if (toggledOverlay != null) {
            toggledOverlay.enableCompass()
            map.overlays.add(toggledOverlay)
        }
        if (keptOverlay != null) {
            map.overlays.add(keptOverlay)
        }
        if (otherKeptOverlay != null) {
            otherKeptOverlay.isEnabled = true
            map.overlays.add(otherKeptOverlay)
        }

        // Start marker
        map.overlays.add(AppHelpers.createStartMarker(map, GeoPoint(latitude, longitude)))

        // Route polyline
        if (routePoints.isNotEmpty()) {
            map.overlays.add(Polyline().apply {
                setPoints(routePoints)
                outlinePaint.color = Color.RED
                outlinePaint.strokeWidth = 8f
            })

            if (routePoints.size >= 2) {
                val last = routePoints.last()
                // The bearing uses the last two points, so for a route A, B, C the arrow sits on C
                // and points from B; a one-point route gets a polyline but no arrow.
                val bearing = AppHelpers.bearingBetween(routePoints[routePoints.size - 2], last)
                map.overlays.add(AppHelpers.createDirectionMarker(map.context, map, last, bearing))
            }
        }
        // The location dot goes back on top, as the factory adds it last.
        if (locationOverlay != null) {
            map.overlays.add(locationOverlay)
        }
        map.invalidate()
    }
}
