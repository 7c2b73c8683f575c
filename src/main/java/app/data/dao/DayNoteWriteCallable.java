/*
 * Runs one write of a DayNoteRecord inside a transaction on the DayNoteDao's database: kind 0
 * inserts it through the dao's insert adapter and returns the new row id, while any other kind
 * deletes it through the deletion adapter and returns Unit.
 */
package app.data.dao;

import com.application.data.database.AppDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.data.entity.DayNoteRecord;

public final class DayNoteWriteCallable implements Callable {
    /**
     * Selects the operation: 0 means insert, and every other value means delete.
     */
    public final int kind;
    public final DayNoteDao dao;
    public final DayNoteRecord entity;

    public DayNoteWriteCallable(DayNoteDao dayNoteDao, DayNoteRecord dayNoteRecord, int i) {
        this.kind = i;
        this.dao = dayNoteDao;
        this.entity = dayNoteRecord;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                AppDatabase appDatabase = this.dao.database;
                // The adapter call sits between beginTransaction() and setTransactionSuccessful(). If
                // it throws, the latter is skipped, but the finally block still runs.
                appDatabase.beginTransaction();
                try {
                    Long rowId = this.dao.insertAdapter.insertAndReturnId(this.entity);
                    appDatabase.setTransactionSuccessful();
                    // The row id is computed after success is marked; the finally block's
                    // endTransaction then commits before the value reaches the caller.
                    return rowId;
                } finally {
                    appDatabase.endTransaction();
                }
            default:
                AppDatabase appDatabase2 = this.dao.database;
                appDatabase2.beginTransaction();
                try {
                    // A throw in the delete likewise skips setTransactionSuccessful, so
                    // endTransaction closes the transaction without committing it.
                    this.dao.deletionAdapter.handle(this.entity);
                    appDatabase2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    appDatabase2.endTransaction();
                }
        }
    }
}
