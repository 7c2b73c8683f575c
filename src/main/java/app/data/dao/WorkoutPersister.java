/*
 * Inserts or deletes a single WorkoutRecord through the DAO's Room adapters inside one database
 * transaction, as a Callable whose mode picks the operation.
 */
package app.data.dao;

import com.application.data.database.AppDatabase;

import java.util.concurrent.Callable;

import app.data.entity.WorkoutRecord;
import kotlin.Unit;

// Mode 0 inserts the workout and returns the insert result; any other mode deletes it.
public final class WorkoutPersister implements Callable {
    /**
     * 0 selects insert, and every other value selects delete.
     */
    public final int mode;
    public final WorkoutDao repository;
    public final WorkoutRecord workout;

    public WorkoutPersister(WorkoutDao repository, WorkoutRecord workout, int mode) {
        this.mode = mode;
        this.repository = repository;
        this.workout = workout;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                AppDatabase appDatabase = this.repository.database;
                // The transaction commits only if setTransactionSuccessful is reached before
                // endTransaction; an exception from the insert skips it, so endTransaction rolls
                // the transaction back.
                appDatabase.beginTransaction();
                try {
                    Long valueOf = this.repository.insertAdapter.insertAndReturnId(this.workout);
                    appDatabase.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    appDatabase.endTransaction();
                }
            default:
                AppDatabase appDatabase2 = this.repository.database;
                appDatabase2.beginTransaction();
                try {
                    this.repository.deletionAdapter.handle(this.workout);
                    appDatabase2.setTransactionSuccessful();
                    // Unit.INSTANCE stands in for the missing result, so both branches return a
                    // value from the same Callable.
                    return Unit.INSTANCE;
                } finally {
                    appDatabase2.endTransaction();
                }
        }
    }
}
