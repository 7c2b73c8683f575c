package app.data.dao

import android.os.CancellationSignal
import app.converters.Converters
import app.helpers.QueryRunner
import app.room.ReleasableQuery
import com.application.data.database.AppDatabase
import java.util.Date

class DayNoteDao(val database: AppDatabase) {
    val converters = Converters(1)
    val insertAdapter = InsertAdapter(this, database, 1)

    init {
        DatabaseStatement(database, 0)
    }

    val entityAdapter = EntityAdapter(this, database, 1)

    init {
        QueryStatement(database, 1)
    }

    suspend fun findByDate(date: Date): Any? {
        // The timestamp binds to placeholder 1. If it is null, NULL is bound, and SQL "date =
        // NULL" matches no row.
        val query = ReleasableQuery.acquire(1, "SELECT * FROM day_notes WHERE date = ? LIMIT 1")
        val timestamp = Converters.toTimestamp(date)
        if (timestamp == null) {
            query.bindNull(1)
        } else {
            query.bindLong(1, timestamp)
        }
        val signal = CancellationSignal()
        // Id 1 selects the single-row read in NoteCallable, which closes the cursor and releases
        // this query.
        val callable = NoteCallable(1, this, query)
        return QueryRunner.execute(database, signal, callable)
    }
}
