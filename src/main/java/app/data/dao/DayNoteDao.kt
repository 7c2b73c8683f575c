/*
 * Gives suspend access to the day_notes table. A date lookup binds a prepared query and runs it
 * through NoteCallable on Room's coroutine executor. Insert, delete and update run as write
 * callables.
 */
package app.data.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import app.converters.Converters
import androidx.room.RoomSQLiteQuery
import app.data.entity.DayNoteRecord
import com.application.data.database.AppDatabase
import java.util.concurrent.Callable
import java.util.Date

class DayNoteDao(@JvmField val database: AppDatabase) {
    @JvmField val converters = Converters(1)
    @JvmField val insertAdapter = EntityInsertAdapter(this, database, 1)

    @JvmField val deletionAdapter = EntityDeleteAdapter(database, 0)

    @JvmField val entityAdapter = EntityUpdateAdapter(this, database, 1)

    init {
        DeleteStatement(database, 1)
    }

    suspend fun findByDate(date: Date): DayNoteRecord? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM day_notes WHERE date = ? LIMIT 1", 1)
        // A null timestamp is bound as SQL NULL, and "date = NULL" matches no row, so the lookup
        // then returns null.
        val timestamp = Converters.dateToTimestamp(date)
        if (timestamp == null) {
            query.bindNull(1)
        } else {
            query.bindLong(1, timestamp)
        }
        val signal = CancellationSignal()
        // Id 1 selects NoteCallable's read branch. That branch releases the query when it
        // finishes, so the query must not be reused afterwards.
        val callable = NoteCallable(1, this, query)
        // Passing false runs the read without a transaction. The signal lets Room cancel the query
        // if the coroutine is cancelled.
        return CoroutinesRoom.execute(database, false, signal, callable) as DayNoteRecord?
    }

    suspend fun insert(note: DayNoteRecord): Long =
        CoroutinesRoom.execute(database, true, DayNoteWriteCallable(this, note, 0)) as Long

    suspend fun delete(note: DayNoteRecord) {
        CoroutinesRoom.execute(database, true, DayNoteWriteCallable(this, note, 1))
    }

    suspend fun update(note: DayNoteRecord) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                entityAdapter.handle(note)
                // This is reached only if handle returns normally. Otherwise endTransaction rolls
                // the update back.
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }
}
