/*
 * Runs one write of a StepsReportRecord in a transaction on the StepsDao's database: kind 0
 * inserts through the insert adapter and returns the new row id, while any other kind deletes
 * through the deletion adapter and returns Unit.
 */
package app.data.dao;

import com.application.data.database.AppDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

import entity.StepsReportRecord;

public final class StepsReportWriteCallable implements Callable {
    /**
     * Any value other than 0 means delete, so only 0 inserts.
     */
    public final int kind;
    public final StepsDao dao;
    public final StepsReportRecord entity;

    public StepsReportWriteCallable(StepsDao stepsDao, StepsReportRecord stepsReportRecord, int i) {
        this.kind = i;
        this.dao = stepsDao;
        this.entity = stepsReportRecord;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                AppDatabase appDatabase = this.dao.database;
                // If the adapter call throws, setTransactionSuccessful() is never reached, but the
                // finally block still runs.
                appDatabase.beginTransaction();
                try {
                    Long rowId = this.dao.insertAdapter.insertAndReturnId(this.entity);
                    appDatabase.setTransactionSuccessful();
                    // The row id is computed after success is marked, and the finally block's
                    // endTransaction commits before the caller receives it.
                    return rowId;
                } finally {
                    appDatabase.endTransaction();
                }
            default:
                AppDatabase appDatabase2 = this.dao.database;
                appDatabase2.beginTransaction();
                try {
                    // If the delete throws, setTransactionSuccessful is skipped, so endTransaction
                    // closes the transaction without committing the delete.
                    this.dao.deletionAdapter.handle(this.entity);
                    appDatabase2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    appDatabase2.endTransaction();
                }
        }
    }
}
