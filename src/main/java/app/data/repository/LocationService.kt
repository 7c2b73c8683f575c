package app.data.repository

import android.content.Context
import android.location.LocationManager

/** Tells whether the device's location service is switched on. */
class LocationService(val context: Context) {
    fun isLocationEnabled(): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}
