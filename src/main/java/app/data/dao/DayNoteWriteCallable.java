package app.data.dao;

import com.application.data.database.AppDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

import entity.DayNoteRecord;

/**
 * kind 0 inserts the note and returns the row id from the insertion adapter. Any other kind
 * deletes by the note's id and returns Unit.
 */
public final class DayNoteWriteCallable implements Callable {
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
                // The adapter call sits between c() and n(). If it throws, n() is skipped, but the
                // finally block still runs.
                appDatabase.c();
                try {
                    Long rowId = this.dao.insertionAdapter.g(this.entity);
                    appDatabase.n();
                    return rowId;
                } finally {
                    appDatabase.k();
                }
            default:
                AppDatabase appDatabase2 = this.dao.database;
                appDatabase2.c();
                try {
                    this.dao.deletionAdapter.f(this.entity);
                    appDatabase2.n();
                    return Unit.INSTANCE;
                } finally {
                    appDatabase2.k();
                }
        }
    }
}
