package app.helpers

import android.content.Context
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

/** Map markers for the route map (MapViewFactory, MapOverlayUpdater). */
object AppHelpers {
    fun createStartMarker(map: MapView, point: GeoPoint): Marker = Marker(map).apply {
        position = point
        title = "Start"
    }

    fun createDirectionMarker(context: Context, map: MapView, point: GeoPoint, bearing: Double): Marker = Marker(map).apply {
        position = point
        rotation = bearing.toFloat()
        icon = context.getDrawable(org.osmdroid.library.R.drawable.twotone_navigation_black_48)
    }

    fun bearingBetween(from: GeoPoint, to: GeoPoint): Double = from.bearingTo(to)
}
