/*
 * Adds the badge queries to BadgeDao using Room's coroutine helpers. One-shot reads run through
 * CoroutinesRoom.execute. Flows run through createFlow, which reruns the query whenever the badges
 * table is invalidated. Every read maps rows with BadgeLoader, whose flag decides who releases the
 * RoomSQLiteQuery, and inserts hand the list to NoteCallable inside a write transaction.
 */
package app.data.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.converters.Converters
import app.data.entity.BadgeRecord
import domain.model.BadgeCategory
import domain.model.BadgeStatus
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/** The badges DAO's queries (BadgeDao is the generated-shape body of the badges DAO). */
suspend fun BadgeDao.getAllBadges(): List<BadgeRecord> {
    val query = RoomSQLiteQuery.acquire("SELECT * FROM badges", 0)
    // The flag is true because this query runs only once, so the loader can release it straight
    // after reading.
    return CoroutinesRoom.execute(database, false, CancellationSignal(), BadgeLoader(this, query, true))
}

fun BadgeDao.getAllBadgesFlow(): Flow<List<BadgeRecord>> {
    val query = RoomSQLiteQuery.acquire("SELECT * FROM badges", 0)
    // The flag is false because the flow reruns the same query on each invalidation, so the query
    // must stay acquired between runs.
    return CoroutinesRoom.createFlow(database, false, arrayOf("badges"), BadgeLoader(this, query, false))
}

/** The most recently unlocked badge, or null while none is unlocked. */
fun BadgeDao.getUnlockedBadgeFlow(): Flow<BadgeRecord?> {
    // The 1 is the number of bind arguments; the single placeholder is filled below.
    val query = RoomSQLiteQuery.acquire(
        "SELECT * FROM badges WHERE status = ? ORDER BY unlockDate DESC LIMIT 1", 1
    )
    // The status is bound by its enum name, the same text that the loader turns back into a
    // BadgeStatus with valueOf.
    query.bindString(1, BadgeStatus.UNLOCKED.name)
    val loader = BadgeLoader(this, query, false)
    // LIMIT 1 returns at most one row, and firstOrNull turns an empty result into null.
    return CoroutinesRoom.createFlow(database, false, arrayOf("badges"), Callable { loader.call().firstOrNull() })
}

/** Inserts or replaces every badge in one transaction. */
suspend fun BadgeDao.insertAll(badges: List<BadgeRecord>) {
    CoroutinesRoom.execute(database, true, NoteCallable(0, this, ArrayList(badges)))
}

/**
 * Reads badge rows. A one-shot read releases its query after reading; a flow's query is
 * released when the loader is collected.
 */
internal class BadgeLoader(
    private val dao: BadgeDao,
    private val query: RoomSQLiteQuery,
    private val releaseAfterRead: Boolean,
) : Callable<List<BadgeRecord>> {
    override fun call(): List<BadgeRecord> {
        // The read runs without a cursor copy and without a cancellation signal.
        val cursor = query(dao.database, query, false, null)
        try {
            // Each column index is looked up once before the loop. A missing column throws before
            // any row is read.
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val titleIndex = getColumnIndexOrThrow(cursor, "title")
            val descriptionIndex = getColumnIndexOrThrow(cursor, "description")
            val categoryIndex = getColumnIndexOrThrow(cursor, "category")
            val statusIndex = getColumnIndexOrThrow(cursor, "status")
            val currentIndex = getColumnIndexOrThrow(cursor, "currentProgress")
            val targetIndex = getColumnIndexOrThrow(cursor, "targetProgress")
            val unlockIndex = getColumnIndexOrThrow(cursor, "unlockDate")
            val changeIndex = getColumnIndexOrThrow(cursor, "lastStatusChangeDate")
            val result = ArrayList<BadgeRecord>(cursor.count)
            while (cursor.moveToNext()) {
                // A category or status text that matches no enum constant makes valueOf throw,
                // which fails the whole read.
                result.add(
                    BadgeRecord(
                        cursor.getString(idIndex),
                        cursor.getString(titleIndex),
                        cursor.getString(descriptionIndex),
                        BadgeCategory.valueOf(cursor.getString(categoryIndex)),
                        BadgeStatus.valueOf(cursor.getString(statusIndex)),
                        cursor.getInt(currentIndex),
                        cursor.getInt(targetIndex),
                        Converters.toDate(if (cursor.isNull(unlockIndex)) null else cursor.getLong(unlockIndex)),
                        Converters.toDate(if (cursor.isNull(changeIndex)) null else cursor.getLong(changeIndex)),
                    )
                )
            }
            return result
        } finally {
            // The finally block closes the cursor even when mapping throws, and a one-shot query
            // is released on that path too.
            cursor.close()
            if (releaseAfterRead) query.release()
        }
    }

    protected fun finalize() {
        if (!releaseAfterRead) query.release()
    }
}
