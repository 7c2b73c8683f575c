/*
 * Reads and writes step-count rows in the steps_reports table through Room on the given database.
 * The write methods run their callables through CoroutinesRoom.execute with the transaction flag
 * set, and the reads run without it. The Flow read re-runs its query whenever steps_reports
 * changes. The daily upsert puts the lookup and the insert or update into one Room transaction,
 * using the body that AppHelpers provides.
 */
package app.data.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.withTransaction
import app.converters.Converters
import com.application.data.database.AppDatabase
import entity.StepsReportRecord
import kotlinx.coroutines.flow.Flow
import java.util.Date
import java.util.concurrent.Callable

/**
 * Initializers and init blocks run in declaration order, top to bottom.
 */
class StepsDao(@JvmField val database: AppDatabase) {
    @JvmField val converters = Converters(1)
    /**
     * Kind 2 makes the shared insert adapter write into steps_reports and bind a
     * StepsReportRecord.
     */
    @JvmField val insertAdapter = EntityInsertAdapter(this, database, 2)

    @JvmField val deletionAdapter = EntityDeleteAdapter(database, 1)

    @JvmField val entityAdapter = EntityUpdateAdapter(this, database, 2)

    init {
        DeleteStatement(database, 2)
    }

    suspend fun insert(report: StepsReportRecord): Long =
        CoroutinesRoom.execute(database, true, StepsReportWriteCallable(this, report, 0)) as Long

    suspend fun delete(report: StepsReportRecord) {
        CoroutinesRoom.execute(database, true, StepsReportWriteCallable(this, report, 1))
    }

    /**
     * The update runs inside its own begin, success and end sequence, so an exception from handle
     * skips setTransactionSuccessful and the change is rolled back.
     */
    suspend fun update(report: StepsReportRecord) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                entityAdapter.handle(report)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    /** The report stored for one day (keyed by the day's local midnight), or null. */
    suspend fun getReportForDate(date: Date): StepsReportRecord? {
        // The match is exact equality on the stored timestamp, so a date that falls later on the
        // same day does not find a row saved at that day's midnight.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM steps_reports WHERE date = ? LIMIT 1", 1)
        // The non-null assertion throws if the converter yields null, before any query runs.
        query.bindLong(1, Converters.dateToTimestamp(date)!!)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), QueryCallable(this, query, 1)) as StepsReportRecord?
    }

    @Suppress("UNCHECKED_CAST")
    fun getReportForDateFlow(date: Date): Flow<StepsReportRecord?> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM steps_reports WHERE date = ? LIMIT 1", 1)
        query.bindLong(1, Converters.dateToTimestamp(date)!!)
        // Listing steps_reports makes the Flow emit again after any write to that table, not only
        // writes to this date's row.
        return CoroutinesRoom.createFlow(database, false, arrayOf("steps_reports"), QueryCallable(this, query, 0)) as Flow<StepsReportRecord?>
    }

    /** Sets one day's step count in a transaction (DayNoteLambda kind 0, the upsert of AppHelpers). */
    @Suppress("UNCHECKED_CAST")
    suspend fun upsertDailyStepReport(date: Date, steps: Int) {
        // The read and the following insert or update commit or roll back together, so a failure
        // partway through leaves the old row as it was.
        database.withTransaction(DayNoteLambda(this, date, steps) as suspend () -> Unit)
    }
}
