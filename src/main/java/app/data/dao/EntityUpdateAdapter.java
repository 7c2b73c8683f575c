package app.data.dao;

import com.application.data.database.AppDatabase;

import java.time.Instant;
import java.util.List;

import kotlin.collections.CollectionsKt;

import converter.Converters;
import domain.model.BadgeCategory;
import domain.model.BadgeStatus;
import domain.model.Exercise;
import domain.model.RoutePoint;
import domain.model.WorkoutSubtype;
import domain.model.WorkoutType;
import entity.BadgeRecord;
import entity.DayNoteRecord;
import entity.StepsReportRecord;
import entity.WorkoutRecord;
import p2.j;

/**
 * One update adapter serves four tables. kind 0 is badges, 1 is day_notes, 2 is steps_reports, and
 * any other value is workouts. The dao passed in must match kind, because binding casts it to that
 * table's dao type.
 */
public final class EntityUpdateAdapter extends k2.c_2 {
    public final int kind;
    public final Object dao;

    public EntityUpdateAdapter(Object obj, AppDatabase appDatabase, int i) {
        super(appDatabase, 0);
        this.kind = i;
        this.dao = obj;
    }

    @Override
    public final String c() {
        // Every statement sets all columns and ends with WHERE `id` = ?, so the id fills both the
        // first and the last placeholder. OR ABORT undoes this statement's changes if a constraint
        // fails.
        switch (this.kind) {
            case 0:
                return "UPDATE OR ABORT `badges` SET `id` = ?,`title` = ?,`description` = ?,`category` = ?,`status` = ?,`currentProgress` = ?,`targetProgress` = ?,`unlockDate` = ?,`lastStatusChangeDate` = ? WHERE `id` = ?";
            case 1:
                return "UPDATE OR ABORT `day_notes` SET `id` = ?,`date` = ?,`note` = ? WHERE `id` = ?";
            case 2:
                return "UPDATE OR ABORT `steps_reports` SET `id` = ?,`date` = ?,`steps` = ? WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `workouts` SET `id` = ?,`workoutType` = ?,`workoutSubtype` = ?,`startTimestamp` = ?,`endTimestamp` = ?,`isGpsEnabled` = ?,`durationInSeconds` = ?,`startLatitude` = ?,`startLongitude` = ?,`endLatitude` = ?,`endLongitude` = ?,`distanceInMeters` = ?,`paceInKmH` = ?,`callories` = ?,`exercises` = ?,`note` = ?,`photos` = ?,`date` = ?,`routePoints` = ? WHERE `id` = ?";
        }
    }

    @Override
    public final void e(j stmt, Object entity) {
        // Each position number must follow the column order of the matching SQL in c(). Moving a
        // column there means renumbering its binding here.
        switch (this.kind) {
            case 0:
                BadgeRecord badgeRecord = (BadgeRecord) entity;
                ActivityDao badgeDao = (ActivityDao) this.dao;
                // badgeId is kept in a local because it is bound twice: to the `id` column (1) and
                // to the WHERE placeholder (10).
                String badgeId = badgeRecord.id;
                if (badgeId == null) {
                    stmt.u(1);
                } else {
                    stmt.j(1, badgeId);
                }
                String title = badgeRecord.title;
                if (title == null) {
                    stmt.u(2);
                } else {
                    stmt.j(2, title);
                }
                String description = badgeRecord.description;
                if (description == null) {
                    stmt.u(3);
                } else {
                    stmt.j(3, description);
                }
                // getClass() only forces a null check on converters; the conversions below are
                // static calls.
                badgeDao.converters.getClass();
                BadgeCategory category = badgeRecord.category;
                // Enums are written by name(), so renaming a constant changes the text stored for
                // new or updated rows. A null enum gives no name and takes the null branch.
                String categoryName = category != null ? category.name() : null;
                if (categoryName == null) {
                    stmt.u(4);
                } else {
                    stmt.j(4, categoryName);
                }
                BadgeStatus status = badgeRecord.status;
                String statusName = status != null ? status.name() : null;
                if (statusName == null) {
                    stmt.u(5);
                } else {
                    stmt.j(5, statusName);
                }
                stmt.G(6, badgeRecord.currentProgress);
                stmt.G(7, badgeRecord.targetProgress);
                // Dates go through Converters as epoch milliseconds. A null date yields no
                // timestamp and takes the null branch.
                Long unlockMillis = Converters.dateToTimestamp(badgeRecord.unlockDate);
                if (unlockMillis == null) {
                    stmt.u(8);
                } else {
                    stmt.G(8, unlockMillis.longValue());
                }
                Long statusChangeMillis = Converters.dateToTimestamp(badgeRecord.lastStatusChangeDate);
                if (statusChangeMillis == null) {
                    stmt.u(9);
                } else {
                    stmt.G(9, statusChangeMillis.longValue());
                }
                // Reusing badgeId means the update matches the row carrying this record's own id,
                // so the id column is rewritten with its current value.
                if (badgeId == null) {
                    stmt.u(10);
                } else {
                    stmt.j(10, badgeId);
                }
                break;
            case 1:
                DayNoteRecord dayNoteRecord = (DayNoteRecord) entity;
                // The id fills both position 1 and the WHERE placeholder at 4.
                long dayNoteId = dayNoteRecord.id;
                stmt.G(1, dayNoteId);
                ((DayNoteDao) this.dao).converters.getClass();
                Long dayNoteMillis = Converters.dateToTimestamp(dayNoteRecord.date);
                if (dayNoteMillis == null) {
                    stmt.u(2);
                } else {
                    stmt.G(2, dayNoteMillis.longValue());
                }
                String dayNote = dayNoteRecord.note;
                if (dayNote == null) {
                    stmt.u(3);
                } else {
                    stmt.j(3, dayNote);
                }
                stmt.G(4, dayNoteId);
                break;
            case 2:
                StepsReportRecord stepsReportRecord = (StepsReportRecord) entity;
                // As with day notes, the id fills both position 1 and the WHERE placeholder at 4.
                long stepsId = stepsReportRecord.id;
                stmt.G(1, stepsId);
                ((NoteDao) this.dao).converters.getClass();
                Long stepsMillis = Converters.dateToTimestamp(stepsReportRecord.date);
                if (stepsMillis == null) {
                    stmt.u(2);
                } else {
                    stmt.G(2, stepsMillis.longValue());
                }
                stmt.G(3, stepsReportRecord.steps);
                stmt.G(4, stepsId);
                break;
            default:
                WorkoutRecord workoutRecord = (WorkoutRecord) entity;
                AttachmentDao workoutDao = (AttachmentDao) this.dao;
                long workoutId = workoutRecord.id;
                stmt.G(1, workoutId);
                Converters workoutConverters = workoutDao.converters;
                workoutConverters.getClass();
                WorkoutType workoutType = workoutRecord.workoutType;
                String workoutTypeName = workoutType != null ? workoutType.name() : null;
                if (workoutTypeName == null) {
                    stmt.u(2);
                } else {
                    stmt.j(2, workoutTypeName);
                }
                WorkoutSubtype workoutSubtype = workoutRecord.workoutSubtype;
                // The same json instance serializes both exercises (15) and routePoints (19).
                N5.c_2 json = (N5.p_2) workoutConverters.json;
                String workoutSubtypeName = workoutSubtype != null ? workoutSubtype.name() : null;
                if (workoutSubtypeName == null) {
                    stmt.u(3);
                } else {
                    stmt.j(3, workoutSubtypeName);
                }
                Instant startTimestamp = workoutRecord.startTimestamp;
                // Instants are stored as epoch milliseconds. For example, 1.5 s after the epoch is
                // written as 1500, and anything below a millisecond is dropped.
                Long startMillis = startTimestamp != null ? Long.valueOf(startTimestamp.toEpochMilli()) : null;
                if (startMillis == null) {
                    stmt.u(4);
                } else {
                    stmt.G(4, startMillis.longValue());
                }
                Instant endTimestamp = workoutRecord.endTimestamp;
                Long endMillis = endTimestamp != null ? Long.valueOf(endTimestamp.toEpochMilli()) : null;
                if (endMillis == null) {
                    stmt.u(5);
                } else {
                    stmt.G(5, endMillis.longValue());
                }
                // The boolean is stored as 1 or 0.
                stmt.G(6, workoutRecord.isGpsEnabled ? 1L : 0L);
                stmt.G(7, workoutRecord.durationInSeconds);
                // Each coordinate is nullable on its own, so a start point can be stored without
                // an end point and the other way round.
                Double startLatitude = workoutRecord.startLatitude;
                if (startLatitude == null) {
                    stmt.u(8);
                } else {
                    stmt.o(startLatitude.doubleValue(), 8);
                }
                Double startLongitude = workoutRecord.startLongitude;
                if (startLongitude == null) {
                    stmt.u(9);
                } else {
                    stmt.o(startLongitude.doubleValue(), 9);
                }
                Double endLatitude = workoutRecord.endLatitude;
                if (endLatitude == null) {
                    stmt.u(10);
                } else {
                    stmt.o(endLatitude.doubleValue(), 10);
                }
                Double endLongitude = workoutRecord.endLongitude;
                if (endLongitude == null) {
                    stmt.u(11);
                } else {
                    stmt.o(endLongitude.doubleValue(), 11);
                }
                stmt.G(12, workoutRecord.distanceInMeters);
                stmt.o(workoutRecord.paceInKmH, 13);
                stmt.G(14, workoutRecord.callories);
                List<Exercise> exercises = workoutRecord.exercises;
                // Exercises and route points are stored as JSON text. A null list takes the null
                // branch, while an empty list is still serialized.
                String exercisesJson = exercises != null ? json.b(new M5.c_2(Exercise.Companion.serializer()), exercises) : null;
                if (exercisesJson == null) {
                    stmt.u(15);
                } else {
                    stmt.j(15, exercisesJson);
                }
                String note = workoutRecord.note;
                if (note == null) {
                    stmt.u(16);
                } else {
                    stmt.j(16, note);
                }
                List<String> photos = workoutRecord.photos;
                // Photo paths are stored as one "|||"-separated string
                String photosJoined = photos != null ? CollectionsKt.B(photos, "|||", null, null, null, 62) : null;
                if (photosJoined == null) {
                    stmt.u(17);
                } else {
                    stmt.j(17, photosJoined);
                }
                Long workoutMillis = Converters.dateToTimestamp(workoutRecord.date);
                if (workoutMillis == null) {
                    stmt.u(18);
                } else {
                    stmt.G(18, workoutMillis.longValue());
                }
                List<RoutePoint> routePoints = workoutRecord.routePoints;
                String routePointsJson = routePoints != null ? json.b(new M5.c_2(RoutePoint.Companion.serializer()), routePoints) : null;
                if (routePointsJson == null) {
                    stmt.u(19);
                } else {
                    stmt.j(19, routePointsJson);
                }
                // The WHERE placeholder reuses workoutId, so the row matched is the one carrying
                // this record's id.
                stmt.G(20, workoutId);
                break;
        }
    }
}
