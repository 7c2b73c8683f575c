package app.data.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.util.AppUtils
import kotlinx.coroutines.flow.first

class SettingsRepository(private val dataStore: DataStore<Preferences>) {

    private val firstLaunchKey = AppUtils.createNamedValue("first_launch")
    private val autoPauseEnabledKey = AppUtils.createNamedValue("auto_pause_enabled")
    private val gpsEnabledKey = AppUtils.createNamedValue("gps_enabled")
    private val locationPermissionGrantedKey = AppUtils.createNamedValue("location_permission_granted")
    private val notificationPermissionGrantedKey = AppUtils.createNamedValue("notification_permission_granted")

    suspend fun isFirstLaunch(): Boolean {
        // An unset value reads as true.
        return dataStore.data.first()[firstLaunchKey] ?: true
    }

    suspend fun isAutoPauseEnabled(): Boolean {
        // Auto-pause and GPS default to true when unset, unlike the permission flags.
        return dataStore.data.first()[autoPauseEnabledKey] ?: true
    }

    suspend fun setAutoPauseEnabled(enabled: Boolean) {
        // Edit suspends until the change is written to the store.
        dataStore.edit { settings ->
            settings[autoPauseEnabledKey] = enabled
        }
    }

    suspend fun isGpsEnabled(): Boolean {
        return dataStore.data.first()[gpsEnabledKey] ?: true
    }

    suspend fun setGpsEnabled(enabled: Boolean) {
        dataStore.edit { settings ->
            settings[gpsEnabledKey] = enabled
        }
    }

    suspend fun isLocationPermissionGranted(): Boolean {
        // Permission flags read false until a value is stored.
        return dataStore.data.first()[locationPermissionGrantedKey] ?: false
    }

    suspend fun isNotificationPermissionGranted(): Boolean {
        return dataStore.data.first()[notificationPermissionGrantedKey] ?: false
    }

    /**
     * Removes every key, so all getters return their defaults again, e.g. isFirstLaunch becomes
     * true.
     */
    suspend fun clearAll() {
        dataStore.edit {
            it.clear()
        }
    }
}
