/*
 * Creates and configures an OpenStreetMap view for a given context and publishes it through slot 0
 * of the shared array before setting tiles, controls, center and zoom. Overlays are added in a
 * fixed order: compass, scale bar, rotation gestures, start marker, and a red route polyline. A
 * direction arrow follows for routes of two or more points, and then, optionally, the GPS location
 * overlay, which MapOverlayUpdater later keeps when it rebuilds the list. When location is shown,
 * the first fix is passed back through the callback.
 */
package app.exercise.editor

import android.content.Context
import android.graphics.Color
import app.helpers.AppHelpers
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Polyline
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay

/**
 * Factory for creating and configuring MapView.
 * Centralizes all map initialization logic.
 */
class MapViewFactory(
    private val mapViews: Array<MapView?>,
    private val centerLatitude: Double,
    private val centerLongitude: Double,
    private val zoomLevel: Int,
    private val routePoints: List<GeoPoint>,
    private val showMyLocation: Boolean,
    private val onFirstLocationFix: (Double, Double) -> Unit
) : (Context) -> MapView {

    override fun invoke(ctx: Context): MapView {
        val map = MapView(ctx)
        // Each call overwrites slot 0, so the array must have at least one element and holds only
        // the most recently created map.
        mapViews[0] = map

        map.setTileSource(TileSourceFactory.MAPNIK)
        map.setBuiltInZoomControls(true)
        map.setMultiTouchControls(true)
        map.controller.setCenter(GeoPoint(centerLatitude, centerLongitude))
        // The integer zoom is widened to Double because the controller takes fractional zoom
        // levels; 14 becomes 14.0.
        map.controller.setZoom(zoomLevel.toDouble())

        map.overlays.apply {
            add(
                org.osmdroid.views.overlay.compass.CompassOverlay(
                    ctx,
                    map,
                ).also {
                    it.enableCompass()
                },
            )
            add(
                org.osmdroid.views.overlay.ScaleBarOverlay(
                    map,
                ),
            )
            add(
                org.osmdroid.views.overlay.gestures.RotationGestureOverlay(
                    map,
                ).also {
                    it.isEnabled = true
                },
            )

            // Start marker
            add(AppHelpers.createStartMarker(map, GeoPoint(centerLatitude, centerLongitude)))

            // Route polyline
            if (routePoints.isNotEmpty()) {
                add(
                    Polyline().apply {
                        setPoints(routePoints)
                        outlinePaint.color = Color.RED
                        outlinePaint.strokeWidth = 8f
                    },
                )

                // Direction marker
                if (routePoints.size >= 2) {
                    add(
                        AppHelpers.createDirectionMarker(
                            ctx,
                            map,
                            routePoints.last(),
                            AppHelpers.bearingBetween(routePoints[routePoints.size - 2], routePoints.last()),
                        ),
                    )
                }
            }

            // My location
            if (showMyLocation) {
                val myLocation =
                    MyLocationNewOverlay(
                        GpsMyLocationProvider(ctx),
                        map,
                    )
                // Enabling starts the GPS provider; without it the overlay gets no fixes and the
                // first-fix callback below would never run.
                myLocation.enableMyLocation()
                add(myLocation)
                // Reports the first location fix to the caller
                myLocation.runOnFirstFix {
                    // If the overlay reports no location when this runs, the caller is simply not
                    // notified; otherwise it receives latitude first, then longitude.
                    myLocation.myLocation?.let {
                        onFirstLocationFix(it.latitude, it.longitude)
                    }
                }
            }
        }

        // Requests a redraw so the center, zoom and overlays set above are drawn.
        map.invalidate()
        return map
    }
}
