/*
 * Room adapter that deletes one entity by its id, with kind choosing the table: 0 day_notes, 1
 * steps_reports, any other value workouts. createQuery gives the SQL, and bind fills its single
 * placeholder from the entity's id field.
 */
package app.data.dao;

import com.application.data.database.AppDatabase;

import app.data.entity.DayNoteRecord;
import entity.StepsReportRecord;
import app.data.entity.WorkoutRecord;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class EntityDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<Object> {
    public final int kind;

    public EntityDeleteAdapter(AppDatabase appDatabase, int i) {
        super(appDatabase);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `day_notes` WHERE `id` = ?";
            case 1:
                return "DELETE FROM `steps_reports` WHERE `id` = ?";
            default:
                return "DELETE FROM `workouts` WHERE `id` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object entity) {
        // bind casts the entity to the record class for this kind, so kind and entity class must
        // agree or a ClassCastException is thrown.
        switch (this.kind) {
            case 0:
                stmt.bindLong(1, ((DayNoteRecord) entity).id);
                break;
            case 1:
                stmt.bindLong(1, ((StepsReportRecord) entity).id);
                break;
            default:
                stmt.bindLong(1, ((WorkoutRecord) entity).id);
                break;
        }
    }
}
