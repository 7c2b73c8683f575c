/*
 * Room callable that does one of two jobs chosen by id: a batch insert for a BadgeDao, or a
 * single-row read for a DayNoteDao. The context and position fields are cast according to that id,
 * so a mismatched pairing fails with ClassCastException when call runs. DayNoteDao.findByDate
 * builds the read variant with an already bound query.
 */
package app.data.dao

import app.converters.Converters
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.data.entity.DayNoteRecord
import androidx.room.RoomSQLiteQuery
import java.util.Date
import java.util.concurrent.Callable

internal class NoteCallable(
    val id: Int,
    val context: Any,
    val position: Any
) : Callable<Any?> {

    /**
     * An id of 0 inserts a list of entities through an BadgeDao in one transaction. Any other
     * id reads at most one DayNoteRecord through a DayNoteDao query.
     */
    override fun call(): Any? = if (0 == this.id) {
        val dao = this.context as BadgeDao
        val db = dao.database
        db.beginTransaction()

        try {
            val adapter = dao.insertAdapter
            val entities = this.position as ArrayList<*>
            // One compiled statement is rebound for each entity. Releasing it in finally returns
            // it to the adapter even when an insert throws.
            val stmt = adapter.acquire()

            try {
                val iterator = entities.iterator()

                while (iterator.hasNext()) {
                    val entity = iterator.next()
                    adapter.bind(stmt, entity)
                    stmt.executeInsert()
                }
            } finally {
                adapter.release(stmt)
            }

            // This is reached only after every insert succeeded. If any insert throws,
            // endTransaction rolls back the whole batch.
            db.setTransactionSuccessful()
            Unit
        } finally {
            db.endTransaction()
        }
    } else {
        val dao = this.context as DayNoteDao
        val db = dao.database
        val query = this.position as RoomSQLiteQuery

        val cursor = query(db, query, false, null)

        try {
            // Each lookup throws if the result lacks that column.
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val dateIndex = getColumnIndexOrThrow(cursor, "date")
            val noteIndex = getColumnIndexOrThrow(cursor, "note")

            // Only the first row is read. An empty cursor yields null.
            val note = if (cursor.moveToFirst()) {
                val noteId = cursor.getLong(idIndex)
                // A NULL column stays null instead of being read as 0.
                val timestamp = if (cursor.isNull(dateIndex)) null else cursor.getLong(dateIndex)
                val date: Date? = Converters.toDate(timestamp)

                val text = if (cursor.isNull(noteIndex)) null else cursor.getString(noteIndex)

                DayNoteRecord(noteId, date, text)
            } else null

            note
        } finally {
            // This runs whether or not reading succeeds. The released query goes back to Room's
            // pool.
            cursor.close()
            query.release()
        }
    }
}
