package app.data.dao;

import com.application.data.database.AppDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;

import p2.j;

/**
 * Deletes one row by id using the shared statement from the dao's updateAdapter.
 */
public final class DeleteByIdCallable implements Callable {
    public final long id;
    public final AttachmentDao dao;

    public DeleteByIdCallable(AttachmentDao attachmentDao, long j) {
        this.dao = attachmentDao;
        this.id = j;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Unit unit;
        AppDatabase database = this.dao.database;
        k2.n_2 sharedSqlStatement = this.dao.updateAdapter;
        j statement = sharedSqlStatement.a();
        statement.G(1, this.id);
        try {
            database.c();
            try {
                statement.c();
                database.n();
                unit = Unit.INSTANCE;
            } finally {
                database.k();
            }
            return unit;
        } finally {
            sharedSqlStatement.d(statement);
        }
    }
}
