/*
 * Reads at most one steps_reports row into a StepsReportRecord for StepsDao, returning null when
 * the query yields no rows. Both kinds map the id, date and steps columns the same way and differ
 * only in when the RoomSQLiteQuery is released. Kind 0 keeps the query alive across calls and
 * releases it in finalize, so it can be called repeatedly; other kinds release it at the end of
 * call.
 */
package app.data.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.converters.Converters;
import entity.StepsReportRecord;

public final class QueryCallable implements Callable {
    public final int kind;
    public final StepsDao dao;
    public final RoomSQLiteQuery query;

    public QueryCallable(StepsDao stepsDao, RoomSQLiteQuery releasableQuery, int i) {
        this.kind = i;
        this.dao = stepsDao;
        this.query = releasableQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                // The false argument tells DBUtil not to copy the cursor, and null passes no
                // cancellation signal.
                Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
                StepsReportRecord stepsReport = null;
                try {
                    // Column indices are looked up by name and throw if a column is missing,
                    // before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    int stepsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "steps");
                    // Only the first row is used; any further rows are ignored, and an empty
                    // result leaves the record null.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        // A NULL date stays null instead of reading as 0 and is handed to
                        // Converters.toDate as such.
                        Long dateMillis = cursor.isNull(dateIndex) ? null : Long.valueOf(cursor.getLong(dateIndex));
                        this.dao.converters.getClass();
                        stepsReport = new StepsReportRecord(id, Converters.toDate(dateMillis), cursor.getInt(stepsIndex));
                    }
                    return stepsReport;
                } finally {
                    // The cursor is closed on every path, including when a column lookup throws.
                    cursor.close();
                }
            default:
                Cursor cursor2 = DBUtil.query(this.dao.database, this.query, false, null);
                StepsReportRecord stepsReport2 = null;
                try {
                    int idIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "id");
                    int dateIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "date");
                    int stepsIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "steps");
                    if (cursor2.moveToFirst()) {
                        long id2 = cursor2.getLong(idIndex2);
                        Long dateMillis2 = cursor2.isNull(dateIndex2) ? null : Long.valueOf(cursor2.getLong(dateIndex2));
                        this.dao.converters.getClass();
                        stepsReport2 = new StepsReportRecord(id2, Converters.toDate(dateMillis2), cursor2.getInt(stepsIndex2));
                    }
                    return stepsReport2;
                } finally {
                    cursor2.close();
                    // This kind gives the query back to Room after its first run, so the query is
                    // not reused afterwards.
                    this.query.release();
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // finalize runs when the callable is garbage-collected; only kind 0 releases the query
        // here, since its call never does.
        switch (this.kind) {
            case 0:
                this.query.release();
                break;
            default:
                super.finalize();
                break;
        }
    }
}
