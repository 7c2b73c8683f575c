package app.launcher

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.application.data.database.AppDatabase
import dagger.internal.Preconditions
import dao.EntryDao
import dao.ItemDao
import dao.RecordDao
import dao.WorkoutDao
import datastore.dataStore
import domain.WorkoutRecordInteractor
import holder.WorkoutArgumentsHolder
import holder.WorkoutSummaryDataHolder
import platform.PlatformService
import repository.EntryRepository
import repository.ItemRepository
import repository.PreferencesRepository
import repository.RecordRepository
import repository.ResourceRepository
import repository.WorkoutRepository

// Creates the dependency selected by providerId.
class ServiceProvider<T>(
    val component: AppComponent,
    val providerId: Int,
) : Z4.c_2<T> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        // Each id yields one dependency, and unknown ids throw AssertionError carrying the id. Ids
        // 2, 6, 7, 9, 11 and 13 read other providers on the component, so those must already be
        // wired.
        when (providerId) {
            0 -> return WorkoutArgumentsHolder() as T
            1 -> return WorkoutSummaryDataHolder() as T
            2 -> {
                val instance: WorkoutDao = component.provider3.get()
                return WorkoutRepository(instance) as T
            }
            3 -> {
                val instance: AppDatabase = component.provider4.get()
                val instance2: WorkoutDao = instance.workoutDao()
                // Throws right here if the database hands back a null DAO, rather than passing
                // null into a repository. Ids 8, 10 and 12 do the same.
                Preconditions.checkNotNullFromProvides(instance2)
                return instance2 as T
            }
            4 -> {
                val context: Context = component.appModule.d
                val databaseBuilder: RoomDatabase.Builder<AppDatabase> =
                    Room.databaseBuilder(
                        context = context,
                        klass = AppDatabase::class.java,
                        name = "training_app_database",
                    )
                // Builds a new Room database on every call. Anything that needs one shared
                // database must reuse the instance from provider4 rather than calling this again.
                return (databaseBuilder.build() as AppDatabase) as T
            }
            5 -> {
                val context: Context = component.appModule.d
                return ResourceRepository(context) as T
            }
            6 -> {
                // The interactor combines the workout and record repositories taken from provider2
                // and provider7.
                val providerA: WorkoutRepository = component.provider2.get()
                val providerB: RecordRepository = component.provider7.get()
                return WorkoutRecordInteractor(providerA, providerB) as T
            }
            7 -> {
                val instance: RecordDao = component.provider8.get()
                return RecordRepository(instance) as T
            }
            8 -> {
                val instance: AppDatabase = component.provider4.get()
                val instance2: RecordDao = instance.recordDao()
                Preconditions.checkNotNullFromProvides(instance2)
                return instance2 as T
            }
            9 -> {
                val repository: EntryDao = component.provider10.get()
                return EntryRepository(repository) as T
            }
            10 -> {
                val instance: AppDatabase = component.provider4.get()
                val instance2: EntryDao = instance.entryDao()
                Preconditions.checkNotNullFromProvides(instance2)
                return instance2 as T
            }
            11 -> {
                val repository: ItemDao = component.provider12.get()
                return ItemRepository(repository) as T
            }
            12 -> {
                val instance: AppDatabase = component.provider4.get()
                val instance2: ItemDao = instance.itemDao()
                Preconditions.checkNotNullFromProvides(instance2)
                return instance2 as T
            }
            13 -> {
                val dataStore = component.provider14.get()
                return PreferencesRepository(dataStore) as T
            }
            14 -> {
                val context: Context = component.appModule.d
                // Returns the context's dataStore extension. Id 13 wraps whatever provider14
                // yields in PreferencesRepository.
                return context.dataStore as T
            }
            15 -> {
                val context: Context = component.appModule.d
                return PlatformService(context) as T
            }
            else -> throw AssertionError(providerId)
        }
    }
}
