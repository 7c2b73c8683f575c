/*
 * Builds the SQL text and fills the placeholders for Room inserts into several tables from one
 * class, choosing the table by the kind number given to the constructor. Room asks createQuery for
 * the statement text and calls bind once per entity, so both switches must agree on the kind, the
 * column order and the placeholder count. Each bind branch casts the entity to the record type its
 * table holds and binds the values by 1-based index. Nullable values go through three small
 * helpers that bind SQL NULL instead of a value. For the workouts table, the exercise and route
 * lists are turned into text by the Converters instance of the owning WorkoutDao.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.application.data.database.AppDatabase;

import java.time.Instant;
import java.util.List;

import app.converters.Converters;
import app.data.entity.BadgeRecord;
import app.data.entity.DayNoteRecord;
import app.data.entity.WorkoutRecord;
import domain.model.WorkoutSubtype;
import domain.model.WorkoutType;
import entity.StepsReportRecord;

/**
 * One insert adapter serves four tables, with the kinds of EntityUpdateAdapter: 0 is badges
 * (REPLACE, because the badge tracker saves every badge again), 1 is day_notes, 2 is
 * steps_reports, and any other value is workouts. An id of 0 lets SQLite assign the id.
 */
public final class EntityInsertAdapter extends EntityInsertionAdapter<Object> {
    /**
     * Fixed at construction and read by both createQuery and bind, so one adapter instance always
     * writes to one table.
     */
    public final int kind;
    /**
     * Only the default branch of bind reads this, casting it to WorkoutDao; for kinds 0, 1 and 2
     * the owner is stored but not used here.
     */
    public final Object dao;

    /**
     * The kind picks the table: StepsDao passes 2 for steps_reports and WorkoutDao passes 3, which
     * falls through to the workouts case.
     */
    public EntityInsertAdapter(Object obj, AppDatabase appDatabase, int i) {
        super(appDatabase);
        this.kind = i;
        this.dao = obj;
    }

    @Override
    protected final String createQuery() {
        // Each query lists its columns in the same order that bind fills them, for example 19
        // columns and 19 placeholders for workouts, so adding a column means changing both places
        // together.
        switch (this.kind) {
            case 0:
                // Badges have a String id with no nullif, so an insert whose id already exists
                // overwrites that row instead of failing.
                return "INSERT OR REPLACE INTO `badges` (`id`,`title`,`description`,`category`,`status`,`currentProgress`,`targetProgress`,`unlockDate`,`lastStatusChangeDate`) VALUES (?,?,?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR ABORT INTO `day_notes` (`id`,`date`,`note`) VALUES (nullif(?, 0),?,?)";
            case 2:
                return "INSERT OR ABORT INTO `steps_reports` (`id`,`date`,`steps`) VALUES (nullif(?, 0),?,?)";
            default:
                return "INSERT OR ABORT INTO `workouts` (`id`,`workoutType`,`workoutSubtype`,`startTimestamp`,`endTimestamp`,`isGpsEnabled`,`durationInSeconds`,`startLatitude`,`startLongitude`,`endLatitude`,`endLongitude`,`distanceInMeters`,`paceInKmH`,`callories`,`exercises`,`note`,`photos`,`date`,`routePoints`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object entity) {
        // The entity must match the kind: passing a DayNoteRecord to a kind 2 adapter fails at the
        // cast with a ClassCastException before anything is bound.
        switch (this.kind) {
            case 0:
                BadgeRecord badgeRecord = (BadgeRecord) entity;
                stmt.bindString(1, badgeRecord.id);
                stmt.bindString(2, badgeRecord.title);
                stmt.bindString(3, badgeRecord.description);
                // Enums are stored by their constant name, so renaming a constant changes what is
                // written and no longer matches rows saved earlier.
                stmt.bindString(4, badgeRecord.category.name());
                stmt.bindString(5, badgeRecord.status.name());
                stmt.bindLong(6, badgeRecord.currentProgress);
                stmt.bindLong(7, badgeRecord.targetProgress);
                // Dates are stored as the Long that Converters.dateToTimestamp returns, and a null
                // result binds NULL.
                bindNullableLong(stmt, 8, Converters.dateToTimestamp(badgeRecord.unlockDate));
                bindNullableLong(stmt, 9, Converters.dateToTimestamp(badgeRecord.lastStatusChangeDate));
                break;
            case 1:
                DayNoteRecord dayNoteRecord = (DayNoteRecord) entity;
                stmt.bindLong(1, dayNoteRecord.id);
                bindNullableLong(stmt, 2, Converters.dateToTimestamp(dayNoteRecord.date));
                bindNullableString(stmt, 3, dayNoteRecord.note);
                break;
            case 2:
                StepsReportRecord stepsReportRecord = (StepsReportRecord) entity;
                stmt.bindLong(1, stepsReportRecord.id);
                bindNullableLong(stmt, 2, Converters.dateToTimestamp(stepsReportRecord.date));
                stmt.bindLong(3, stepsReportRecord.steps);
                break;
            default:
                WorkoutRecord workoutRecord = (WorkoutRecord) entity;
                // The list columns use this per-DAO converter, while the timestamps, date and
                // photos use static Converters methods.
                Converters converters = ((WorkoutDao) this.dao).converters;
                stmt.bindLong(1, workoutRecord.id);
                WorkoutType workoutType = workoutRecord.workoutType;
                // A missing type or subtype is stored as NULL rather than as a name.
                bindNullableString(stmt, 2, workoutType != null ? workoutType.name() : null);
                WorkoutSubtype workoutSubtype = workoutRecord.workoutSubtype;
                bindNullableString(stmt, 3, workoutSubtype != null ? workoutSubtype.name() : null);
                Instant startTimestamp = workoutRecord.startTimestamp;
                bindNullableLong(stmt, 4, Converters.fromInstant(startTimestamp));
                Instant endTimestamp = workoutRecord.endTimestamp;
                bindNullableLong(stmt, 5, Converters.fromInstant(endTimestamp));
                // True is stored as 1 and false as 0, which is the value WorkoutDao's GPS query
                // filters on.
                stmt.bindLong(6, workoutRecord.isGpsEnabled ? 1L : 0L);
                stmt.bindLong(7, workoutRecord.durationInSeconds);
                bindNullableDouble(stmt, 8, workoutRecord.startLatitude);
                bindNullableDouble(stmt, 9, workoutRecord.startLongitude);
                bindNullableDouble(stmt, 10, workoutRecord.endLatitude);
                bindNullableDouble(stmt, 11, workoutRecord.endLongitude);
                stmt.bindLong(12, workoutRecord.distanceInMeters);
                stmt.bindDouble(13, workoutRecord.paceInKmH);
                stmt.bindLong(14, workoutRecord.callories);
                bindNullableString(stmt, 15, converters.fromExercises(workoutRecord.exercises));
                bindNullableString(stmt, 16, workoutRecord.note);
                List<String> photos = workoutRecord.photos;
                bindNullableString(stmt, 17, Converters.fromPhotos(photos));
                bindNullableLong(stmt, 18, Converters.dateToTimestamp(workoutRecord.date));
                bindNullableString(stmt, 19, converters.fromRoutePoints(workoutRecord.routePoints));
                break;
        }
    }

    /**
     * Binds NULL when the value is null, otherwise the unboxed long; the two helpers below do the
     * same for doubles and strings.
     */
    private static void bindNullableLong(SupportSQLiteStatement stmt, int index, Long value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindLong(index, value.longValue());
        }
    }

    private static void bindNullableDouble(SupportSQLiteStatement stmt, int index, Double value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindDouble(index, value.doubleValue());
        }
    }

    private static void bindNullableString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }
}
