package app.data.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

import converter.Converters;
import entity.StepsReportRecord;

/**
 * Both kinds read at most one steps report and return null when the query yields no row. They
 * differ in when the query is released: kind 0 releases it in finalize, and the default kind
 * releases it in finally right after reading.
 */
public final class QueryCallable implements Callable {
    public final int kind;
    public final NoteDao dao;
    public final k2.l_2 query;

    public QueryCallable(NoteDao noteDao, k2.l_2 releasableQuery, int i) {
        this.kind = i;
        this.dao = noteDao;
        this.query = releasableQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                Cursor cursor = T5.b_2.L(this.dao.database, this.query);
                StepsReportRecord stepsReport = null;
                try {
                    // Columns are looked up by name, so their order in the query does not matter.
                    int idIndex = x0.c_2.I(cursor, "id");
                    int dateIndex = x0.c_2.I(cursor, "date");
                    int stepsIndex = x0.c_2.I(cursor, "steps");
                    // Only the first row is used; any further rows are ignored.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        // A NULL date column stays null through conversion rather than becoming 0.
                        Long dateMillis = cursor.isNull(dateIndex) ? null : Long.valueOf(cursor.getLong(dateIndex));
                        this.dao.converters.getClass();
                        stepsReport = new StepsReportRecord(id, Converters.timestampToDate(dateMillis), cursor.getInt(stepsIndex));
                    }
                    return stepsReport;
                } finally {
                    cursor.close();
                }
            default:
                Cursor cursor2 = T5.b_2.L(this.dao.database, this.query);
                StepsReportRecord stepsReport2 = null;
                try {
                    int idIndex2 = x0.c_2.I(cursor2, "id");
                    int dateIndex2 = x0.c_2.I(cursor2, "date");
                    int stepsIndex2 = x0.c_2.I(cursor2, "steps");
                    if (cursor2.moveToFirst()) {
                        long id2 = cursor2.getLong(idIndex2);
                        Long dateMillis2 = cursor2.isNull(dateIndex2) ? null : Long.valueOf(cursor2.getLong(dateIndex2));
                        this.dao.converters.getClass();
                        stepsReport2 = new StepsReportRecord(id2, Converters.timestampToDate(dateMillis2), cursor2.getInt(stepsIndex2));
                    }
                    return stepsReport2;
                } finally {
                    cursor2.close();
                    this.query.release();
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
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
