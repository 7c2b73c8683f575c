package map

/** A point on the route map: osmdroid's GeoPoint, which MapViewFactory takes. */
typealias MapPoint = org.osmdroid.util.GeoPoint
