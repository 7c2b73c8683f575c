package app.data.dao;

import com.application.data.database.AppDatabase;

import entity.DayNoteRecord;
import entity.StepsReportRecord;
import entity.WorkoutRecord;
import p2.j;

/**
 * kind 0 is day_notes, 1 is steps_reports, and any other value is workouts. Only the id is bound,
 * so deletion matches on id alone; every other field of the record is ignored.
 */
public final class EntityDeleteAdapter extends k2.c_2 {
    public final int kind;

    public EntityDeleteAdapter(AppDatabase appDatabase, int i) {
        super(appDatabase);
        this.kind = i;
    }

    @Override
    public final String c() {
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
    public final void e(j stmt, Object entity) {
        switch (this.kind) {
            case 0:
                stmt.G(1, ((DayNoteRecord) entity).id);
                break;
            case 1:
                stmt.G(1, ((StepsReportRecord) entity).id);
                break;
            default:
                stmt.G(1, ((WorkoutRecord) entity).id);
                break;
        }
    }
}
