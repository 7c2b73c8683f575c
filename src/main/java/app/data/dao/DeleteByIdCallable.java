/*
 * Acquires the WorkoutDao's compiled shared statement, binds the id to it, runs the delete inside
 * a transaction, and hands the statement back in an outer finally.
 */
package app.data.dao;

import com.application.data.database.AppDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Deletes one row by id using the dao's shared DELETE statement.
 */
public final class DeleteByIdCallable implements Callable {
    public final long id;
    public final WorkoutDao dao;

    public DeleteByIdCallable(WorkoutDao workoutDao, long j) {
        this.dao = workoutDao;
        this.id = j;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Unit unit;
        AppDatabase database = this.dao.database;
        SharedSQLiteStatement sharedSqlStatement = this.dao.statement;
        // acquire() lends out the dao's one shared compiled statement; release in the outer
        // finally returns it so later calls can reuse it.
        SupportSQLiteStatement statement = sharedSqlStatement.acquire();
        statement.bindLong(1, this.id);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                unit = Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
            return unit;
        } finally {
            sharedSqlStatement.release(statement);
        }
    }
}
