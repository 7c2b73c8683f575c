/*
 * Room update adapter that writes every column of one record back to its row, with kind choosing
 * the table: 0 badges, 1 day_notes, 2 steps_reports, any other value workouts. createQuery returns
 * an UPDATE OR ABORT that sets all columns, including id, and matches the row by id in the last
 * placeholder. bind casts both the entity and the dao object to the types for that kind and fills
 * the placeholders in column order, binding SQL NULL for null values. Enums are stored by constant
 * name, dates and instants as epoch milliseconds, and lists as JSON or joined text.
 */
package app.data.dao;

import com.application.data.database.AppDatabase;

import java.time.Instant;
import java.util.List;


import app.converters.Converters;
import domain.model.BadgeCategory;
import domain.model.BadgeStatus;
import domain.model.Exercise;
import domain.model.RoutePoint;
import domain.model.WorkoutSubtype;
import domain.model.WorkoutType;
import app.data.entity.BadgeRecord;
import app.data.entity.DayNoteRecord;
import entity.StepsReportRecord;
import app.data.entity.WorkoutRecord;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;

public final class EntityUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter<Object> {
    public final int kind;
    /**
     * The owning dao, typed Object because it differs per kind; bind casts it to BadgeDao,
     * DayNoteDao, StepsDao or WorkoutDao to reach its converters.
     */
    public final Object dao;

    public EntityUpdateAdapter(Object obj, AppDatabase appDatabase, int i) {
        super(appDatabase);
        this.kind = i;
        this.dao = obj;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // Ten placeholders: nine SET columns, then the id again for WHERE; OR ABORT makes
                // a constraint conflict abort this statement.
                return "UPDATE OR ABORT `badges` SET `id` = ?,`title` = ?,`description` = ?,`category` = ?,`status` = ?,`currentProgress` = ?,`targetProgress` = ?,`unlockDate` = ?,`lastStatusChangeDate` = ? WHERE `id` = ?";
            case 1:
                return "UPDATE OR ABORT `day_notes` SET `id` = ?,`date` = ?,`note` = ? WHERE `id` = ?";
            case 2:
                return "UPDATE OR ABORT `steps_reports` SET `id` = ?,`date` = ?,`steps` = ? WHERE `id` = ?";
            default:
                // Twenty placeholders: nineteen columns in the order bind fills them, then the id
                // for WHERE.
                return "UPDATE OR ABORT `workouts` SET `id` = ?,`workoutType` = ?,`workoutSubtype` = ?,`startTimestamp` = ?,`endTimestamp` = ?,`isGpsEnabled` = ?,`durationInSeconds` = ?,`startLatitude` = ?,`startLongitude` = ?,`endLatitude` = ?,`endLongitude` = ?,`distanceInMeters` = ?,`paceInKmH` = ?,`callories` = ?,`exercises` = ?,`note` = ?,`photos` = ?,`date` = ?,`routePoints` = ? WHERE `id` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object entity) {
        // Placeholder numbers in each case must match the column order in createQuery for the same
        // kind; a shift would write values into the wrong columns.
        switch (this.kind) {
            case 0:
                BadgeRecord badgeRecord = (BadgeRecord) entity;
                BadgeDao badgeDao = (BadgeDao) this.dao;
                String badgeId = badgeRecord.id;
                // Badge ids are strings and may be null; the same value is bound again at 10 for
                // the WHERE clause.
                if (badgeId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, badgeId);
                }
                String title = badgeRecord.title;
                if (title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, title);
                }
                String description = badgeRecord.description;
                if (description == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, description);
                }
                // Only dereferences the converters, throwing if they are null; the enum
                // conversions below are done inline with name().
                badgeDao.converters.getClass();
                BadgeCategory category = badgeRecord.category;
                // Enums are stored by constant name, so renaming a BadgeCategory constant changes
                // the stored text; a null category binds NULL.
                String categoryName = category != null ? category.name() : null;
                if (categoryName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, categoryName);
                }
                BadgeStatus status = badgeRecord.status;
                String statusName = status != null ? status.name() : null;
                if (statusName == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, statusName);
                }
                // Both progress values are bound directly as integers with no null branch.
                stmt.bindLong(6, badgeRecord.currentProgress);
                stmt.bindLong(7, badgeRecord.targetProgress);
                // dateToTimestamp yields a Long; a null result binds NULL, otherwise the
                // millisecond value is bound.
                Long unlockMillis = Converters.dateToTimestamp(badgeRecord.unlockDate);
                if (unlockMillis == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, unlockMillis.longValue());
                }
                Long statusChangeMillis = Converters.dateToTimestamp(badgeRecord.lastStatusChangeDate);
                if (statusChangeMillis == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, statusChangeMillis.longValue());
                }
                // In SQL, WHERE id = NULL matches no row, so a badge with a null id updates
                // nothing.
                if (badgeId == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, badgeId);
                }
                break;
            case 1:
                DayNoteRecord dayNoteRecord = (DayNoteRecord) entity;
                // The id fills both SET id at 1 and WHERE id at 4.
                long dayNoteId = dayNoteRecord.id;
                stmt.bindLong(1, dayNoteId);
                ((DayNoteDao) this.dao).converters.getClass();
                Long dayNoteMillis = Converters.dateToTimestamp(dayNoteRecord.date);
                if (dayNoteMillis == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, dayNoteMillis.longValue());
                }
                String dayNote = dayNoteRecord.note;
                if (dayNote == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, dayNote);
                }
                stmt.bindLong(4, dayNoteId);
                break;
            case 2:
                // Same layout as day notes: id at 1 and 4, date milliseconds at 2, step count at
                // 3.
                StepsReportRecord stepsReportRecord = (StepsReportRecord) entity;
                long stepsId = stepsReportRecord.id;
                stmt.bindLong(1, stepsId);
                ((StepsDao) this.dao).converters.getClass();
                Long stepsMillis = Converters.dateToTimestamp(stepsReportRecord.date);
                if (stepsMillis == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, stepsMillis.longValue());
                }
                stmt.bindLong(3, stepsReportRecord.steps);
                stmt.bindLong(4, stepsId);
                break;
            default:
                WorkoutRecord workoutRecord = (WorkoutRecord) entity;
                // Workout binding follows the nineteen columns of createQuery, with the id again
                // at 20 for WHERE.
                WorkoutDao workoutDao = (WorkoutDao) this.dao;
                long workoutId = workoutRecord.id;
                stmt.bindLong(1, workoutId);
                Converters workoutConverters = workoutDao.converters;
                // Fails fast if converters is null; its json instance serializes the list columns
                // below.
                workoutConverters.getClass();
                WorkoutType workoutType = workoutRecord.workoutType;
                String workoutTypeName = workoutType != null ? workoutType.name() : null;
                if (workoutTypeName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, workoutTypeName);
                }
                WorkoutSubtype workoutSubtype = workoutRecord.workoutSubtype;
                Json json = workoutConverters.json;
                String workoutSubtypeName = workoutSubtype != null ? workoutSubtype.name() : null;
                if (workoutSubtypeName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, workoutSubtypeName);
                }
                Instant startTimestamp = workoutRecord.startTimestamp;
                // Instants are converted directly with toEpochMilli, not through Converters; for
                // example, an instant one second after the epoch binds 1000.
                Long startMillis = startTimestamp != null ? Long.valueOf(startTimestamp.toEpochMilli()) : null;
                if (startMillis == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, startMillis.longValue());
                }
                Instant endTimestamp = workoutRecord.endTimestamp;
                Long endMillis = endTimestamp != null ? Long.valueOf(endTimestamp.toEpochMilli()) : null;
                if (endMillis == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, endMillis.longValue());
                }
                // SQLite has no boolean type, so GPS on binds 1 and off binds 0.
                stmt.bindLong(6, workoutRecord.isGpsEnabled ? 1L : 0L);
                stmt.bindLong(7, workoutRecord.durationInSeconds);
                // Coordinates are boxed Doubles, so each of the four may be NULL on its own; all
                // four are handled the same way.
                Double startLatitude = workoutRecord.startLatitude;
                if (startLatitude == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindDouble(8, startLatitude.doubleValue());
                }
                Double startLongitude = workoutRecord.startLongitude;
                if (startLongitude == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindDouble(9, startLongitude.doubleValue());
                }
                Double endLatitude = workoutRecord.endLatitude;
                if (endLatitude == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindDouble(10, endLatitude.doubleValue());
                }
                Double endLongitude = workoutRecord.endLongitude;
                if (endLongitude == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindDouble(11, endLongitude.doubleValue());
                }
                // Distance, pace and calories are bound with no null branch; pace goes in as a
                // double, the other two as integers.
                stmt.bindLong(12, workoutRecord.distanceInMeters);
                stmt.bindDouble(13, workoutRecord.paceInKmH);
                stmt.bindLong(14, workoutRecord.callories);
                List<Exercise> exercises = workoutRecord.exercises;
                // Exercises are stored as one JSON array text built with the Exercise list
                // serializer; a null list binds NULL, while an empty list encodes as [].
                String exercisesJson = exercises != null ? json.encodeToString(BuiltinSerializersKt.ListSerializer(Exercise.Companion.serializer()), exercises) : null;
                if (exercisesJson == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, exercisesJson);
                }
                String note = workoutRecord.note;
                if (note == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, note);
                }
                List<String> photos = workoutRecord.photos;
                // Photo paths are stored as one "|||"-separated string
                String photosJoined = photos != null ? String.join("|||", photos) : null;
                // For example, paths a and b are stored as a|||b; a null list binds NULL.
                if (photosJoined == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, photosJoined);
                }
                Long workoutMillis = Converters.dateToTimestamp(workoutRecord.date);
                if (workoutMillis == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, workoutMillis.longValue());
                }
                List<RoutePoint> routePoints = workoutRecord.routePoints;
                // Route points use the same JSON list encoding as exercises, with the RoutePoint
                // serializer.
                String routePointsJson = routePoints != null ? json.encodeToString(BuiltinSerializersKt.ListSerializer(RoutePoint.Companion.serializer()), routePoints) : null;
                if (routePointsJson == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, routePointsJson);
                }
                // The id bound last drives the WHERE clause, so only the row with this id is
                // overwritten.
                stmt.bindLong(20, workoutId);
                break;
        }
    }
}
