/*
 * Supplies the SQL for a reusable Room shared statement chosen by kind: 0 clears badges, 1 deletes
 * day notes by date, 2 clears step reports, 3 deletes one workout by id, and any other kind clears
 * workouts.
 */
package app.data.dao;

import com.application.data.database.AppDatabase;

public final class DeleteStatement extends androidx.room.SharedSQLiteStatement {
    public final int kind;

    public DeleteStatement(AppDatabase appDatabase, int i) {
        super(appDatabase);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM badges";
            case 1:
                return "DELETE FROM day_notes WHERE date = ?";
            case 2:
                return "DELETE FROM steps_reports";
            case 3:
                return "DELETE FROM workouts WHERE id = ?";
            default:
                return "DELETE FROM workouts";
        }
    }
}
