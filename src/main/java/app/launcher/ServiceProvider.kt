/*
 * Acts as a switch-based factory for the app's dependency graph: each instance holds a providerId,
 * and get() builds or fetches the matching object, taking its inputs from other providers on the
 * shared AppComponent. The DAO ids take the AppDatabase from provider2 and extract one DAO from
 * it. The repository ids wrap a DAO or a DataStore from another provider. Ids 0, 1, 5 and 15
 * construct their objects directly. get() keeps no instance itself, so any sharing depends on how
 * AppComponent holds each provider.
 */
package app.launcher

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.room.Room
import androidx.room.RoomDatabase
import com.application.data.database.AppDatabase
import dagger.internal.Preconditions
import dagger.internal.Provider
import app.data.dao.DayNoteDao
import app.data.dao.StepsDao
import app.data.dao.BadgeDao
import app.data.dao.WorkoutDao
import datastore.dataStore
import badges.BadgeTracker
import holder.WorkoutArgumentsHolder
import holder.WorkoutSummaryDataHolder
import app.photos.PhotoStorageManager
import app.data.repository.DayNoteRepository
import app.data.repository.StepsRepository
import app.data.repository.SettingsRepository
import app.data.repository.BadgeRepository
import app.data.repository.LocationService
import app.data.repository.WorkoutRepository

// Creates the dependency selected by providerId.
class ServiceProvider<T>(
    val component: AppComponent,
    val providerId: Int,
) : Provider<T> {
    /**
     * Each result is cast to T without a check because T is erased; a mismatch between id and type
     * is not caught here and surfaces as a ClassCastException where the caller uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        when (providerId) {
            // A new holder is created on each call.
            0 -> return WorkoutArgumentsHolder() as T
            1 -> return WorkoutSummaryDataHolder() as T
            2 -> {
                // The as WorkoutDao cast is checked and throws ClassCastException if provider3
                // yields another type.
                val instance: WorkoutDao = component.provider3.get() as WorkoutDao
                return WorkoutRepository(instance) as T
            }
            3 -> {
                val instance: AppDatabase = component.provider2.get() as AppDatabase
                val instance2: WorkoutDao = instance.workoutDao()
                // Throws if the database returns null for the DAO, so a null DAO never reaches a
                // repository.
                Preconditions.checkNotNullFromProvides(instance2)
                return instance2 as T
            }
            4 -> {
                val context: Context = component.appModule.context
                val databaseBuilder: RoomDatabase.Builder<AppDatabase> =
                    Room.databaseBuilder(
                        context = context,
                        klass = AppDatabase::class.java,
                        name = "training_app_database",
                    )
                // Builds a new Room database on every call. Anything that needs one shared
                // database must reuse the instance from provider2 rather than calling this again.
                return (databaseBuilder.build() as AppDatabase) as T
            }
            5 -> {
                val context: Context = component.appModule.context
                // LocationService receives the context from appModule, as do ids 4, 14 and 15.
                return LocationService(context) as T
            }
            6 -> {
                // The interactor combines the workout and record repositories taken from provider4
                // and provider7.
                val providerA: WorkoutRepository = component.provider4.get() as WorkoutRepository
                val providerB: BadgeRepository = component.provider7.get() as BadgeRepository
                return BadgeTracker(providerA, providerB) as T
            }
            7 -> {
                // Ids 7, 9, 11 and 13 each wrap, in a repository, the object fetched from one
                // other provider of the component.
                val instance: BadgeDao = component.provider6.get() as BadgeDao
                return BadgeRepository(instance) as T
            }
            8 -> {
                val instance: AppDatabase = component.provider2.get() as AppDatabase
                val instance2: BadgeDao = instance.badgeDao()
                Preconditions.checkNotNullFromProvides(instance2)
                return instance2 as T
            }
            9 -> {
                val repository: DayNoteDao = component.provider9.get() as DayNoteDao
                return DayNoteRepository(repository) as T
            }
            10 -> {
                val instance: AppDatabase = component.provider2.get() as AppDatabase
                val instance2: DayNoteDao = instance.dayNoteDao()
                Preconditions.checkNotNullFromProvides(instance2)
                return instance2 as T
            }
            11 -> {
                val repository: StepsDao = component.provider11.get() as StepsDao
                return StepsRepository(repository) as T
            }
            12 -> {
                val instance: AppDatabase = component.provider2.get() as AppDatabase
                val instance2: StepsDao = instance.stepsDao()
                Preconditions.checkNotNullFromProvides(instance2)
                return instance2 as T
            }
            13 -> {
                // Only the DataStore part of this cast is checked at runtime; the Preferences type
                // argument is erased.
                val dataStore = component.provider13.get() as DataStore<Preferences>
                return SettingsRepository(dataStore) as T
            }
            14 -> {
                val context: Context = component.appModule.context
                // Returns the context's dataStore extension. Id 13 wraps whatever provider13
                // yields in SettingsRepository.
                return context.dataStore as T
            }
            // Any id below 0 or above 15 reaches the else branch and throws an AssertionError
            // carrying the id.
            15 -> {
                val context: Context = component.appModule.context
                return PhotoStorageManager(context) as T
            }
            else -> throw AssertionError(providerId)
        }
    }
}
