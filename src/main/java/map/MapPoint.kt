package map

// Minimal form; owner: summary. A map point is osmdroid's GeoPoint (MapViewFactory takes List<GeoPoint>).
typealias MapPoint = org.osmdroid.util.GeoPoint
