/*
 * Stores app flags as boolean entries in a Preferences DataStore. Each getter reads one snapshot
 * with first() and falls back to a default when the key was never written: true for first launch,
 * auto-pause and GPS, false for both permissions. Each setter writes a single key in an edit
 * transaction, and clearAll removes every key, so later reads return the defaults again.
 */
package app.data.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.first

class SettingsRepository(private val dataStore: DataStore<Preferences>) {

    /**
     * These strings are the stored identifiers, so renaming one leaves earlier saved values unread
     * and its getter returns the default.
     */
    private val firstLaunchKey = booleanPreferencesKey("first_launch")
    private val autoPauseEnabledKey = booleanPreferencesKey("auto_pause_enabled")
    private val gpsEnabledKey = booleanPreferencesKey("gps_enabled")
    private val locationPermissionGrantedKey = booleanPreferencesKey("location_permission_granted")
    private val notificationPermissionGrantedKey = booleanPreferencesKey("notification_permission_granted")

    suspend fun isFirstLaunch(): Boolean {
        // An absent key counts as a first launch, so this stays true until setFirstLaunch(false)
        // is stored.
        return dataStore.data.first()[firstLaunchKey] ?: true
    }

    suspend fun setFirstLaunch(firstLaunch: Boolean) {
        dataStore.edit { settings ->
            settings[firstLaunchKey] = firstLaunch
        }
    }

    suspend fun isAutoPauseEnabled(): Boolean {
        return dataStore.data.first()[autoPauseEnabledKey] ?: true
    }

    suspend fun setAutoPauseEnabled(enabled: Boolean) {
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
        return dataStore.data.first()[locationPermissionGrantedKey] ?: false
    }

    suspend fun setLocationPermissionGranted(granted: Boolean) {
        dataStore.edit { settings ->
            settings[locationPermissionGrantedKey] = granted
        }
    }

    /** True once a location-permission result has been stored. */
    suspend fun hasRequestedLocationPermission(): Boolean {
        // This checks whether the key is present, not its value, so a stored false still counts as
        // requested, while isLocationPermissionGranted cannot tell false apart from never asked.
        return dataStore.data.first()[locationPermissionGrantedKey] != null
    }

    /** The location service preference is the GPS setting. */
    suspend fun setLocationServiceEnabled(enabled: Boolean) = setGpsEnabled(enabled)

    /** The start screen's setting toggle: auto-pause. */
    suspend fun setSettingFlag(enabled: Boolean) = setAutoPauseEnabled(enabled)

    suspend fun setNotificationPermissionGranted(granted: Boolean) {
        dataStore.edit { settings ->
            settings[notificationPermissionGrantedKey] = granted
        }
    }

    suspend fun isNotificationPermissionGranted(): Boolean {
        return dataStore.data.first()[notificationPermissionGrantedKey] ?: false
    }

    suspend fun clearAll() {
        dataStore.edit {
            it.clear()
        }
    }
}
