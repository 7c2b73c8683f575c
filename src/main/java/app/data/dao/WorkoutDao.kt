/*
 * Stores and reads workout rows in the workouts table through Room on the given database. Insert,
 * delete, update and delete-by-id run through CoroutinesRoom.execute with the transaction flag
 * set. The reads run with the flag off and build their rows with WorkoutLoader. The two Flow reads
 * re-query whenever the workouts table changes. The insert adapter reads this DAO's converters to
 * store the exercise and route lists as text, so both use the same conversion.
 */
package app.data.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.converters.Converters
import app.data.entity.WorkoutRecord
import com.application.data.database.AppDatabase
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

class WorkoutDao(@JvmField val database: AppDatabase) {
    @JvmField val converters = Converters(1)
    /**
     * Kind 3 reaches the default branch of EntityInsertAdapter, which casts the owner to
     * WorkoutDao, so this DAO must pass itself here.
     */
    @JvmField val insertAdapter = EntityInsertAdapter(this, database, 3)

    @JvmField val deletionAdapter = EntityDeleteAdapter(database, 2)

    @JvmField val entityAdapter = EntityUpdateAdapter(this, database, 3)
    /**
     * This statement, built with 3, is kept as a property. The one built with 4 below is not.
     */
    @JvmField val statement = DeleteStatement(database, 3)

    init {
        DeleteStatement(database, 4)
    }

    suspend fun insert(workout: WorkoutRecord): Long =
        CoroutinesRoom.execute(database, true, WorkoutPersister(this, workout, 0)) as Long

    suspend fun delete(workout: WorkoutRecord) {
        CoroutinesRoom.execute(database, true, WorkoutPersister(this, workout, 1))
    }

    /**
     * A failure inside handle leaves setTransactionSuccessful uncalled, so endTransaction rolls
     * the update back.
     */
    suspend fun update(workout: WorkoutRecord) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                entityAdapter.handle(workout)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    /**
     * Deletes by primary key alone, so the caller does not need a WorkoutRecord.
     */
    suspend fun deleteWorkoutById(id: Long) {
        CoroutinesRoom.execute(database, true, DeleteByIdCallable(this, id))
    }

    suspend fun getWorkoutById(id: Long): WorkoutRecord? {
        // The id is the primary key, so the query yields at most one row, and null when there is
        // none.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM workouts WHERE id = ?", 1)
        query.bindLong(1, id)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), WorkoutLoader(this, query, 0)) as WorkoutRecord?
    }

    /** Newest first: by date, then by start time within one date. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getAllWorkouts(): List<WorkoutRecord> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM workouts ORDER BY date DESC, startTimestamp DESC", 0)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), WorkoutLoader(this, query, 2)) as List<WorkoutRecord>
    }

    @Suppress("UNCHECKED_CAST")
    fun getAllWorkoutsFlow(): Flow<List<WorkoutRecord>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM workouts ORDER BY date DESC, startTimestamp DESC", 0)
        // Unlike getAllWorkouts, this keeps emitting: each write to workouts re-runs the query and
        // emits the re-sorted list.
        return CoroutinesRoom.createFlow(database, false, arrayOf("workouts"), WorkoutLoader(this, query, 1)) as Flow<List<WorkoutRecord>>
    }

    /** The workouts recorded with GPS, newest first. */
    @Suppress("UNCHECKED_CAST")
    fun getGpsWorkoutsFlow(): Flow<List<WorkoutRecord>> {
        // The filter matches the 1 that the insert adapter binds for a true isGpsEnabled.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM workouts WHERE isGpsEnabled = 1 ORDER BY date DESC, startTimestamp DESC", 0)
        return CoroutinesRoom.createFlow(database, false, arrayOf("workouts"), WorkoutLoader(this, query, 4)) as Flow<List<WorkoutRecord>>
    }
}
