/*
 * Turns the rows of a prepared Room query into WorkoutRecord objects, as a Callable whose integer
 * mode picks both the result shape and the cleanup. Mode 0 maps at most the first row and returns
 * one record or null. Every other mode walks the whole cursor and returns an ArrayList of records;
 * mode 3 does this through readWorkouts. Each branch resolves nineteen column indexes by name,
 * then decodes enum names, nullable coordinates, timestamps and converter-backed strings for each
 * row, and closes the cursor in a finally block. The query object is a field shared by call and
 * finalize, so a branch that does not release it leaves that to finalize.
 */
package app.data.dao;

import android.database.Cursor;

import com.application.data.database.AppDatabase;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import app.converters.Converters;
import app.db.QueryUtil;
import app.data.entity.WorkoutRecord;
import androidx.room.RoomSQLiteQuery;
import app.util.AppUtils;
import domain.model.WorkoutSubtype;
import domain.model.WorkoutType;

// Modes 0 and 2 release the query when done; modes 1, 3 and 4 release it on finalization.
public final class WorkoutLoader implements Callable {
    /**
     * Selects the branch in call and whether finalize releases the query: 0 yields a single
     * record, while 1, 2, 3 and any other value yield a list. Values other than 0 to 3 run the
     * default branch.
     */
    public final int mode;
    /**
     * Supplies the database the cursor is opened on and the Converters instance used for exercises
     * and route points. Both are read from this DAO again on every call.
     */
    public final WorkoutDao repository;
    /**
     * The loader takes over releasing this query, either in call or in finalize depending on mode,
     * so callers hand it over rather than releasing it themselves.
     */
    public final RoomSQLiteQuery query;

    /**
     * Only stores the three values; no cursor is opened until call runs.
     */
    public WorkoutLoader(WorkoutDao repository, RoomSQLiteQuery query, int mode) {
        this.mode = mode;
        this.repository = repository;
        this.query = query;
    }

    /**
     * Each branch opens its own cursor. An exception from the query, a column lookup or a
     * converter propagates to the caller after that branch's finally block has closed the cursor.
     */
    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                Object cursor;
                WorkoutDao workoutRepository = this.repository;
                // The database and the converters come from the DAO passed in, so every mode reads
                // through the same objects.
                AppDatabase appDatabase = workoutRepository.database;
                Converters converters = workoutRepository.converters;
                RoomSQLiteQuery query2 = this.query;
                // Everything after this point sits inside try, so the cursor is closed even when a
                // lookup or a conversion throws part way through.
                Cursor query3 = QueryUtil.query(appDatabase, query2);
                try {
                    // Indexes are resolved once by column name, before any row is read, so the
                    // per-row reads below use plain integers and do not depend on the column order
                    // of the SELECT.
                    int columnIndexOrThrow = AppUtils.getColumnIndexOrThrow(query3, "id");
                    int columnIndexOrThrow2 = AppUtils.getColumnIndexOrThrow(query3, "workoutType");
                    int columnIndexOrThrow3 = AppUtils.getColumnIndexOrThrow(query3, "workoutSubtype");
                    int columnIndexOrThrow4 = AppUtils.getColumnIndexOrThrow(query3, "startTimestamp");
                    int columnIndexOrThrow5 = AppUtils.getColumnIndexOrThrow(query3, "endTimestamp");
                    int columnIndexOrThrow6 = AppUtils.getColumnIndexOrThrow(query3, "isGpsEnabled");
                    int columnIndexOrThrow7 = AppUtils.getColumnIndexOrThrow(query3, "durationInSeconds");
                    int columnIndexOrThrow8 = AppUtils.getColumnIndexOrThrow(query3, "startLatitude");
                    int columnIndexOrThrow9 = AppUtils.getColumnIndexOrThrow(query3, "startLongitude");
                    int columnIndexOrThrow10 = AppUtils.getColumnIndexOrThrow(query3, "endLatitude");
                    int columnIndexOrThrow11 = AppUtils.getColumnIndexOrThrow(query3, "endLongitude");
                    int columnIndexOrThrow12 = AppUtils.getColumnIndexOrThrow(query3, "distanceInMeters");
                    int columnIndexOrThrow13 = AppUtils.getColumnIndexOrThrow(query3, "paceInKmH");
                    int columnIndexOrThrow14 = AppUtils.getColumnIndexOrThrow(query3, "callories");
                    int columnIndexOrThrow15 = AppUtils.getColumnIndexOrThrow(query3, "exercises");
                    int columnIndexOrThrow16 = AppUtils.getColumnIndexOrThrow(query3, "note");
                    int columnIndexOrThrow17 = AppUtils.getColumnIndexOrThrow(query3, "photos");
                    int columnIndexOrThrow18 = AppUtils.getColumnIndexOrThrow(query3, "date");
                    int columnIndexOrThrow19 = AppUtils.getColumnIndexOrThrow(query3, "routePoints");
                    // Only the first row is mapped. A query that matches several rows still yields
                    // one record, and an empty result yields null rather than an empty list.
                    if (query3.moveToFirst()) {
                        long j = query3.getLong(columnIndexOrThrow);
                        // The isNull check means a SQL NULL name reaches the else branch below
                        // without calling valueOf.
                        String workoutTypeName = query3.isNull(columnIndexOrThrow2) ? null : query3.getString(columnIndexOrThrow2);
                        // Unrecognised enum names map to null
                        WorkoutType workoutType;
                        // valueOf throws for a name that matches no constant, including a name
                        // that differs only in letter case; the catch turns that into null instead
                        // of failing the whole read.
                        if (workoutTypeName != null) {
                            try {
                                workoutType = WorkoutType.valueOf(workoutTypeName);
                            } catch (Exception e) {
                                workoutType = null;
                            }
                        } else {
                            workoutType = null;
                        }
                        String workoutSubtypeName = query3.isNull(columnIndexOrThrow3) ? null : query3.getString(columnIndexOrThrow3);
                        WorkoutSubtype workoutSubtype;
                        // The subtype is decoded independently of the type, so a row can keep a
                        // valid type together with a null subtype.
                        if (workoutSubtypeName != null) {
                            try {
                                workoutSubtype = WorkoutSubtype.valueOf(workoutSubtypeName);
                            } catch (Exception e) {
                                workoutSubtype = null;
                            }
                        } else {
                            workoutSubtype = null;
                        }
                        // A NULL timestamp is passed to the converter as a null Long instead of
                        // being read as a number.
                        Instant instant = Converters.toInstant(query3.isNull(columnIndexOrThrow4) ? null : Long.valueOf(query3.getLong(columnIndexOrThrow4)));
                        Instant instant2 = Converters.toInstant(query3.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query3.getLong(columnIndexOrThrow5)));
                        // The flag is stored as an integer: 0 gives false, and any other value,
                        // such as 1 or 2, gives true.
                        boolean z = query3.getInt(columnIndexOrThrow6) != 0;
                        // Duration, distance, pace and calories are read without an isNull check,
                        // unlike the coordinates, so they reach the record as primitive values.
                        int i = query3.getInt(columnIndexOrThrow7);
                        // Coordinates keep SQL NULL as a null Double, so a workout without a
                        // position stays distinct from one at latitude or longitude 0.0.
                        Double valueOf = query3.isNull(columnIndexOrThrow8) ? null : Double.valueOf(query3.getDouble(columnIndexOrThrow8));
                        Double valueOf2 = query3.isNull(columnIndexOrThrow9) ? null : Double.valueOf(query3.getDouble(columnIndexOrThrow9));
                        Double valueOf3 = query3.isNull(columnIndexOrThrow10) ? null : Double.valueOf(query3.getDouble(columnIndexOrThrow10));
                        Double valueOf4 = query3.isNull(columnIndexOrThrow11) ? null : Double.valueOf(query3.getDouble(columnIndexOrThrow11));
                        int i2 = query3.getInt(columnIndexOrThrow12);
                        // Pace is read as a double, while distance on the previous line is read as
                        // an int.
                        double d = query3.getDouble(columnIndexOrThrow13);
                        // Arguments follow the order of the column lookups above. Exercises and
                        // route points are decoded through the DAO's Converters instance, and
                        // photos and date through static Converters methods. Any change to
                        // WorkoutRecord's constructor must be repeated in every branch.
                        cursor = new WorkoutRecord(j, workoutType, workoutSubtype, instant, instant2, z, i, valueOf, valueOf2, valueOf3, valueOf4, i2, d, query3.getInt(columnIndexOrThrow14), converters.toExercises(query3.isNull(columnIndexOrThrow15) ? null : query3.getString(columnIndexOrThrow15)), query3.isNull(columnIndexOrThrow16) ? null : query3.getString(columnIndexOrThrow16), Converters.toPhotos(query3.isNull(columnIndexOrThrow17) ? null : query3.getString(columnIndexOrThrow17)), Converters.toDate(query3.isNull(columnIndexOrThrow18) ? null : Long.valueOf(query3.getLong(columnIndexOrThrow18))), converters.toRoutePoints(query3.isNull(columnIndexOrThrow19) ? null : query3.getString(columnIndexOrThrow19)));
                    } else {
                        cursor = null;
                    }
                    // The finally block still runs after this return, so the cursor is closed and
                    // the query released before the caller receives the record.
                    return cursor;
                } finally {
                    // The cursor is closed before the query it came from is released.
                    query3.close();
                    query2.release();
                }
            // Maps every row into a list. Unlike mode 0, this finally block only closes the
            // cursor, so the query remains for finalize to release.
            case 1:
                WorkoutDao workoutRepository2 = this.repository;
                AppDatabase appDatabase2 = workoutRepository2.database;
                Converters converters2 = workoutRepository2.converters;
                // The field is passed directly, without a local copy, because this branch never
                // releases the query itself.
                Cursor query4 = QueryUtil.query(appDatabase2, this.query);
                try {
                    // The same nineteen names as mode 0. Any column added to the entity needs a
                    // lookup here and in every other branch.
                    int columnIndexOrThrow20 = AppUtils.getColumnIndexOrThrow(query4, "id");
                    int columnIndexOrThrow21 = AppUtils.getColumnIndexOrThrow(query4, "workoutType");
                    int columnIndexOrThrow22 = AppUtils.getColumnIndexOrThrow(query4, "workoutSubtype");
                    int columnIndexOrThrow23 = AppUtils.getColumnIndexOrThrow(query4, "startTimestamp");
                    int columnIndexOrThrow24 = AppUtils.getColumnIndexOrThrow(query4, "endTimestamp");
                    int columnIndexOrThrow25 = AppUtils.getColumnIndexOrThrow(query4, "isGpsEnabled");
                    int columnIndexOrThrow26 = AppUtils.getColumnIndexOrThrow(query4, "durationInSeconds");
                    int columnIndexOrThrow27 = AppUtils.getColumnIndexOrThrow(query4, "startLatitude");
                    int columnIndexOrThrow28 = AppUtils.getColumnIndexOrThrow(query4, "startLongitude");
                    int columnIndexOrThrow29 = AppUtils.getColumnIndexOrThrow(query4, "endLatitude");
                    int columnIndexOrThrow30 = AppUtils.getColumnIndexOrThrow(query4, "endLongitude");
                    int columnIndexOrThrow31 = AppUtils.getColumnIndexOrThrow(query4, "distanceInMeters");
                    int columnIndexOrThrow32 = AppUtils.getColumnIndexOrThrow(query4, "paceInKmH");
                    int columnIndexOrThrow33 = AppUtils.getColumnIndexOrThrow(query4, "callories");
                    int columnIndexOrThrow34 = AppUtils.getColumnIndexOrThrow(query4, "exercises");
                    int columnIndexOrThrow35 = AppUtils.getColumnIndexOrThrow(query4, "note");
                    int columnIndexOrThrow36 = AppUtils.getColumnIndexOrThrow(query4, "photos");
                    int columnIndexOrThrow37 = AppUtils.getColumnIndexOrThrow(query4, "date");
                    int columnIndexOrThrow38 = AppUtils.getColumnIndexOrThrow(query4, "routePoints");
                    // The list is sized from getCount so it does not grow while filling. For
                    // example, a 5-row result starts with capacity 5, and a result with no rows
                    // gives an empty list, never null.
                    ArrayList arrayList = new ArrayList(query4.getCount());
                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // one and the loop ends after the last row.
                    while (query4.moveToNext()) {
                        long j2 = query4.getLong(columnIndexOrThrow20);
                        String workoutTypeName2 = query4.isNull(columnIndexOrThrow21) ? null : query4.getString(columnIndexOrThrow21);
                        // Unrecognised enum names map to null
                        WorkoutType workoutType2;
                        // A name that matches no constant becomes null, as in mode 0, so one odd
                        // row does not abort the list.
                        if (workoutTypeName2 != null) {
                            try {
                                workoutType2 = WorkoutType.valueOf(workoutTypeName2);
                            } catch (Exception e) {
                                workoutType2 = null;
                            }
                        } else {
                            workoutType2 = null;
                        }
                        String workoutSubtypeName2 = query4.isNull(columnIndexOrThrow22) ? null : query4.getString(columnIndexOrThrow22);
                        WorkoutSubtype workoutSubtype2;
                        if (workoutSubtypeName2 != null) {
                            try {
                                workoutSubtype2 = WorkoutSubtype.valueOf(workoutSubtypeName2);
                            } catch (Exception e) {
                                workoutSubtype2 = null;
                            }
                        } else {
                            workoutSubtype2 = null;
                        }
                        // Start and end timestamps pass null through for NULL columns before
                        // conversion.
                        Instant instant3 = Converters.toInstant(query4.isNull(columnIndexOrThrow23) ? null : Long.valueOf(query4.getLong(columnIndexOrThrow23)));
                        Instant instant4 = Converters.toInstant(query4.isNull(columnIndexOrThrow24) ? null : Long.valueOf(query4.getLong(columnIndexOrThrow24)));
                        // The same nonzero test as mode 0: a stored 1 maps to true and 0 maps to
                        // false.
                        boolean z2 = query4.getInt(columnIndexOrThrow25) != 0;
                        int i3 = query4.getInt(columnIndexOrThrow26);
                        // The four coordinates keep SQL NULL as null, exactly as in the single-row
                        // branch.
                        Double valueOf5 = query4.isNull(columnIndexOrThrow27) ? null : Double.valueOf(query4.getDouble(columnIndexOrThrow27));
                        Double valueOf6 = query4.isNull(columnIndexOrThrow28) ? null : Double.valueOf(query4.getDouble(columnIndexOrThrow28));
                        Double valueOf7 = query4.isNull(columnIndexOrThrow29) ? null : Double.valueOf(query4.getDouble(columnIndexOrThrow29));
                        Double valueOf8 = query4.isNull(columnIndexOrThrow30) ? null : Double.valueOf(query4.getDouble(columnIndexOrThrow30));
                        int i4 = query4.getInt(columnIndexOrThrow31);
                        double d2 = query4.getDouble(columnIndexOrThrow32);
                        int i6 = query4.getInt(columnIndexOrThrow33);
                        // If a converter throws, the exception leaves the loop before the return,
                        // so no partial list is returned.
                        List exercises = converters2.toExercises(query4.isNull(columnIndexOrThrow34) ? null : query4.getString(columnIndexOrThrow34));
                        String string = query4.isNull(columnIndexOrThrow35) ? null : query4.getString(columnIndexOrThrow35);
                        // Photos and date use static Converters methods, while exercises and route
                        // points use the DAO's instance.
                        List photos = Converters.toPhotos(query4.isNull(columnIndexOrThrow36) ? null : query4.getString(columnIndexOrThrow36));
                        Date date = Converters.toDate(query4.isNull(columnIndexOrThrow37) ? null : Long.valueOf(query4.getLong(columnIndexOrThrow37)));
                        // One record is added per row, in cursor order, with arguments in the same
                        // order as the column lookups.
                        arrayList.add(new WorkoutRecord(j2, workoutType2, workoutSubtype2, instant3, instant4, z2, i3, valueOf5, valueOf6, valueOf7, valueOf8, i4, d2, i6, exercises, string, photos, date, converters2.toRoutePoints(query4.isNull(columnIndexOrThrow38) ? null : query4.getString(columnIndexOrThrow38))));
                    }
                    // The return is reached only after every row has been mapped.
                    return arrayList;
                } finally {
                    query4.close();
                }
            // The same list mapping as mode 1, except that the finally block also releases the
            // query, as mode 0 does.
            case 2:
                WorkoutDao workoutRepository3 = this.repository;
                AppDatabase appDatabase3 = workoutRepository3.database;
                Converters converters3 = workoutRepository3.converters;
                // Kept in a local so the finally block can release exactly the query this branch
                // ran.
                RoomSQLiteQuery query5 = this.query;
                Cursor query6 = QueryUtil.query(appDatabase3, query5);
                try {
                    // Column indexes are resolved once for the whole loop, not per row.
                    int columnIndexOrThrow39 = AppUtils.getColumnIndexOrThrow(query6, "id");
                    int columnIndexOrThrow40 = AppUtils.getColumnIndexOrThrow(query6, "workoutType");
                    int columnIndexOrThrow41 = AppUtils.getColumnIndexOrThrow(query6, "workoutSubtype");
                    int columnIndexOrThrow42 = AppUtils.getColumnIndexOrThrow(query6, "startTimestamp");
                    int columnIndexOrThrow43 = AppUtils.getColumnIndexOrThrow(query6, "endTimestamp");
                    int columnIndexOrThrow44 = AppUtils.getColumnIndexOrThrow(query6, "isGpsEnabled");
                    int columnIndexOrThrow45 = AppUtils.getColumnIndexOrThrow(query6, "durationInSeconds");
                    int columnIndexOrThrow46 = AppUtils.getColumnIndexOrThrow(query6, "startLatitude");
                    int columnIndexOrThrow47 = AppUtils.getColumnIndexOrThrow(query6, "startLongitude");
                    int columnIndexOrThrow48 = AppUtils.getColumnIndexOrThrow(query6, "endLatitude");
                    int columnIndexOrThrow49 = AppUtils.getColumnIndexOrThrow(query6, "endLongitude");
                    int columnIndexOrThrow50 = AppUtils.getColumnIndexOrThrow(query6, "distanceInMeters");
                    int columnIndexOrThrow51 = AppUtils.getColumnIndexOrThrow(query6, "paceInKmH");
                    int columnIndexOrThrow52 = AppUtils.getColumnIndexOrThrow(query6, "callories");
                    int columnIndexOrThrow53 = AppUtils.getColumnIndexOrThrow(query6, "exercises");
                    int columnIndexOrThrow54 = AppUtils.getColumnIndexOrThrow(query6, "note");
                    int columnIndexOrThrow55 = AppUtils.getColumnIndexOrThrow(query6, "photos");
                    int columnIndexOrThrow56 = AppUtils.getColumnIndexOrThrow(query6, "date");
                    int columnIndexOrThrow57 = AppUtils.getColumnIndexOrThrow(query6, "routePoints");
                    // Capacity again comes from getCount, and the loop adds exactly one record per
                    // row.
                    ArrayList arrayList2 = new ArrayList(query6.getCount());
                    while (query6.moveToNext()) {
                        long j3 = query6.getLong(columnIndexOrThrow39);
                        // A NULL name skips valueOf; an unknown name is caught below and becomes
                        // null.
                        String workoutTypeName3 = query6.isNull(columnIndexOrThrow40) ? null : query6.getString(columnIndexOrThrow40);
                        // Unrecognised enum names map to null
                        WorkoutType workoutType3;
                        if (workoutTypeName3 != null) {
                            try {
                                workoutType3 = WorkoutType.valueOf(workoutTypeName3);
                            } catch (Exception e) {
                                workoutType3 = null;
                            }
                        } else {
                            workoutType3 = null;
                        }
                        // The subtype gets its own null-or-catch handling, independent of the
                        // type.
                        String workoutSubtypeName3 = query6.isNull(columnIndexOrThrow41) ? null : query6.getString(columnIndexOrThrow41);
                        WorkoutSubtype workoutSubtype3;
                        if (workoutSubtypeName3 != null) {
                            try {
                                workoutSubtype3 = WorkoutSubtype.valueOf(workoutSubtypeName3);
                            } catch (Exception e) {
                                workoutSubtype3 = null;
                            }
                        } else {
                            workoutSubtype3 = null;
                        }
                        // A NULL column reaches the converter as a null Long.
                        Instant instant5 = Converters.toInstant(query6.isNull(columnIndexOrThrow42) ? null : Long.valueOf(query6.getLong(columnIndexOrThrow42)));
                        Instant instant6 = Converters.toInstant(query6.isNull(columnIndexOrThrow43) ? null : Long.valueOf(query6.getLong(columnIndexOrThrow43)));
                        // Any nonzero stored value means true.
                        boolean z3 = query6.getInt(columnIndexOrThrow44) != 0;
                        int i7 = query6.getInt(columnIndexOrThrow45);
                        // Coordinate columns become null Doubles when NULL and boxed values
                        // otherwise.
                        Double valueOf9 = query6.isNull(columnIndexOrThrow46) ? null : Double.valueOf(query6.getDouble(columnIndexOrThrow46));
                        Double valueOf10 = query6.isNull(columnIndexOrThrow47) ? null : Double.valueOf(query6.getDouble(columnIndexOrThrow47));
                        Double valueOf11 = query6.isNull(columnIndexOrThrow48) ? null : Double.valueOf(query6.getDouble(columnIndexOrThrow48));
                        Double valueOf12 = query6.isNull(columnIndexOrThrow49) ? null : Double.valueOf(query6.getDouble(columnIndexOrThrow49));
                        // Distance is an int and pace on the next line is a double, matching the
                        // record's constructor.
                        int i8 = query6.getInt(columnIndexOrThrow50);
                        double d3 = query6.getDouble(columnIndexOrThrow51);
                        int i10 = query6.getInt(columnIndexOrThrow52);
                        // Exercises and route points decode through this DAO's Converters
                        // instance.
                        List exercises2 = converters3.toExercises(query6.isNull(columnIndexOrThrow53) ? null : query6.getString(columnIndexOrThrow53));
                        String string2 = query6.isNull(columnIndexOrThrow54) ? null : query6.getString(columnIndexOrThrow54);
                        List photos2 = Converters.toPhotos(query6.isNull(columnIndexOrThrow55) ? null : query6.getString(columnIndexOrThrow55));
                        Date date2 = Converters.toDate(query6.isNull(columnIndexOrThrow56) ? null : Long.valueOf(query6.getLong(columnIndexOrThrow56)));
                        // Arguments follow the column lookup order, as in the other branches.
                        arrayList2.add(new WorkoutRecord(j3, workoutType3, workoutSubtype3, instant5, instant6, z3, i7, valueOf9, valueOf10, valueOf11, valueOf12, i8, d3, i10, exercises2, string2, photos2, date2, converters3.toRoutePoints(query6.isNull(columnIndexOrThrow57) ? null : query6.getString(columnIndexOrThrow57))));
                    }
                    // With no matching rows this returns an empty list, not null.
                    return arrayList2;
                } finally {
                    query6.close();
                    // Released only after the cursor is closed, in the same order as mode 0.
                    query5.release();
                }
            // Returns the same kind of list through readWorkouts; the query is released by
            // finalize, not here.
            case 3:
                return readWorkouts();
            // Handles mode 4 and any other unlisted value with the same list mapping. In finalize
            // only 1, 3 and 4 release the query; other values fall through to super.finalize
            // there.
            default:
                WorkoutDao workoutRepository4 = this.repository;
                AppDatabase appDatabase4 = workoutRepository4.database;
                Converters converters4 = workoutRepository4.converters;
                // The field is queried directly because this branch leaves the query unreleased.
                Cursor query7 = QueryUtil.query(appDatabase4, this.query);
                try {
                    // Every name must match a column in the result, the same as in the earlier
                    // branches.
                    int columnIndexOrThrow58 = AppUtils.getColumnIndexOrThrow(query7, "id");
                    int columnIndexOrThrow59 = AppUtils.getColumnIndexOrThrow(query7, "workoutType");
                    int columnIndexOrThrow60 = AppUtils.getColumnIndexOrThrow(query7, "workoutSubtype");
                    int columnIndexOrThrow61 = AppUtils.getColumnIndexOrThrow(query7, "startTimestamp");
                    int columnIndexOrThrow62 = AppUtils.getColumnIndexOrThrow(query7, "endTimestamp");
                    int columnIndexOrThrow63 = AppUtils.getColumnIndexOrThrow(query7, "isGpsEnabled");
                    int columnIndexOrThrow64 = AppUtils.getColumnIndexOrThrow(query7, "durationInSeconds");
                    int columnIndexOrThrow65 = AppUtils.getColumnIndexOrThrow(query7, "startLatitude");
                    int columnIndexOrThrow66 = AppUtils.getColumnIndexOrThrow(query7, "startLongitude");
                    int columnIndexOrThrow67 = AppUtils.getColumnIndexOrThrow(query7, "endLatitude");
                    int columnIndexOrThrow68 = AppUtils.getColumnIndexOrThrow(query7, "endLongitude");
                    int columnIndexOrThrow69 = AppUtils.getColumnIndexOrThrow(query7, "distanceInMeters");
                    int columnIndexOrThrow70 = AppUtils.getColumnIndexOrThrow(query7, "paceInKmH");
                    int columnIndexOrThrow71 = AppUtils.getColumnIndexOrThrow(query7, "callories");
                    int columnIndexOrThrow72 = AppUtils.getColumnIndexOrThrow(query7, "exercises");
                    int columnIndexOrThrow73 = AppUtils.getColumnIndexOrThrow(query7, "note");
                    int columnIndexOrThrow74 = AppUtils.getColumnIndexOrThrow(query7, "photos");
                    int columnIndexOrThrow75 = AppUtils.getColumnIndexOrThrow(query7, "date");
                    int columnIndexOrThrow76 = AppUtils.getColumnIndexOrThrow(query7, "routePoints");
                    // A result with no rows gives an empty list of capacity 0.
                    ArrayList arrayList3 = new ArrayList(query7.getCount());
                    while (query7.moveToNext()) {
                        long j4 = query7.getLong(columnIndexOrThrow58);
                        // A NULL name maps to null without calling valueOf.
                        String workoutTypeName4 = query7.isNull(columnIndexOrThrow59) ? null : query7.getString(columnIndexOrThrow59);
                        // Unrecognised enum names map to null
                        WorkoutType workoutType4;
                        if (workoutTypeName4 != null) {
                            try {
                                workoutType4 = WorkoutType.valueOf(workoutTypeName4);
                            } catch (Exception e) {
                                workoutType4 = null;
                            }
                        } else {
                            workoutType4 = null;
                        }
                        // A subtype name that matches no WorkoutSubtype constant also ends up null
                        // through the catch below.
                        String workoutSubtypeName4 = query7.isNull(columnIndexOrThrow60) ? null : query7.getString(columnIndexOrThrow60);
                        WorkoutSubtype workoutSubtype4;
                        if (workoutSubtypeName4 != null) {
                            try {
                                workoutSubtype4 = WorkoutSubtype.valueOf(workoutSubtypeName4);
                            } catch (Exception e) {
                                workoutSubtype4 = null;
                            }
                        } else {
                            workoutSubtype4 = null;
                        }
                        // Both timestamps keep NULL as null before conversion.
                        Instant instant7 = Converters.toInstant(query7.isNull(columnIndexOrThrow61) ? null : Long.valueOf(query7.getLong(columnIndexOrThrow61)));
                        Instant instant8 = Converters.toInstant(query7.isNull(columnIndexOrThrow62) ? null : Long.valueOf(query7.getLong(columnIndexOrThrow62)));
                        // For example, a stored 2 still gives true, because only 0 is false.
                        boolean z4 = query7.getInt(columnIndexOrThrow63) != 0;
                        int i11 = query7.getInt(columnIndexOrThrow64);
                        // Missing coordinates stay null instead of becoming 0.0.
                        Double valueOf13 = query7.isNull(columnIndexOrThrow65) ? null : Double.valueOf(query7.getDouble(columnIndexOrThrow65));
                        Double valueOf14 = query7.isNull(columnIndexOrThrow66) ? null : Double.valueOf(query7.getDouble(columnIndexOrThrow66));
                        Double valueOf15 = query7.isNull(columnIndexOrThrow67) ? null : Double.valueOf(query7.getDouble(columnIndexOrThrow67));
                        Double valueOf16 = query7.isNull(columnIndexOrThrow68) ? null : Double.valueOf(query7.getDouble(columnIndexOrThrow68));
                        int i12 = query7.getInt(columnIndexOrThrow69);
                        double d4 = query7.getDouble(columnIndexOrThrow70);
                        int i13 = query7.getInt(columnIndexOrThrow71);
                        // A throwing converter ends the whole call, and the finally block still
                        // closes the cursor.
                        List exercises3 = converters4.toExercises(query7.isNull(columnIndexOrThrow72) ? null : query7.getString(columnIndexOrThrow72));
                        String string3 = query7.isNull(columnIndexOrThrow73) ? null : query7.getString(columnIndexOrThrow73);
                        List photos3 = Converters.toPhotos(query7.isNull(columnIndexOrThrow74) ? null : query7.getString(columnIndexOrThrow74));
                        Date date3 = Converters.toDate(query7.isNull(columnIndexOrThrow75) ? null : Long.valueOf(query7.getLong(columnIndexOrThrow75)));
                        // Constructor arguments come in the same order as the column lookups
                        // above.
                        arrayList3.add(new WorkoutRecord(j4, workoutType4, workoutSubtype4, instant7, instant8, z4, i11, valueOf13, valueOf14, valueOf15, valueOf16, i12, d4, i13, exercises3, string3, photos3, date3, converters4.toRoutePoints(query7.isNull(columnIndexOrThrow76) ? null : query7.getString(columnIndexOrThrow76))));
                    }
                    // The list holds one record per cursor row, in cursor order.
                    return arrayList3;
                } finally {
                    // Closes the cursor only; release of the query is left to finalize.
                    query7.close();
                }
        }
    }

    /**
     * Produces one WorkoutRecord per cursor row, in cursor order, with the same column lookups and
     * null rules as the inline list branches of call. It closes the cursor but leaves the query
     * for finalize to release.
     */
    private final Object readWorkouts() {
        WorkoutDao workoutRepository = this.repository;
        AppDatabase appDatabase = workoutRepository.database;
        Converters converters = workoutRepository.converters;
        // Opens a cursor on the shared query field; a later call in mode 3 reruns the same query.
        Cursor query = QueryUtil.query(appDatabase, this.query);
        try {
            // Indexes are looked up once by name so that the loop reads by position.
            int columnIndexOrThrow = AppUtils.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = AppUtils.getColumnIndexOrThrow(query, "workoutType");
            int columnIndexOrThrow3 = AppUtils.getColumnIndexOrThrow(query, "workoutSubtype");
            int columnIndexOrThrow4 = AppUtils.getColumnIndexOrThrow(query, "startTimestamp");
            int columnIndexOrThrow5 = AppUtils.getColumnIndexOrThrow(query, "endTimestamp");
            int columnIndexOrThrow6 = AppUtils.getColumnIndexOrThrow(query, "isGpsEnabled");
            int columnIndexOrThrow7 = AppUtils.getColumnIndexOrThrow(query, "durationInSeconds");
            int columnIndexOrThrow8 = AppUtils.getColumnIndexOrThrow(query, "startLatitude");
            int columnIndexOrThrow9 = AppUtils.getColumnIndexOrThrow(query, "startLongitude");
            int columnIndexOrThrow10 = AppUtils.getColumnIndexOrThrow(query, "endLatitude");
            int columnIndexOrThrow11 = AppUtils.getColumnIndexOrThrow(query, "endLongitude");
            int columnIndexOrThrow12 = AppUtils.getColumnIndexOrThrow(query, "distanceInMeters");
            int columnIndexOrThrow13 = AppUtils.getColumnIndexOrThrow(query, "paceInKmH");
            int columnIndexOrThrow14 = AppUtils.getColumnIndexOrThrow(query, "callories");
            int columnIndexOrThrow15 = AppUtils.getColumnIndexOrThrow(query, "exercises");
            int columnIndexOrThrow16 = AppUtils.getColumnIndexOrThrow(query, "note");
            int columnIndexOrThrow17 = AppUtils.getColumnIndexOrThrow(query, "photos");
            int columnIndexOrThrow18 = AppUtils.getColumnIndexOrThrow(query, "date");
            int columnIndexOrThrow19 = AppUtils.getColumnIndexOrThrow(query, "routePoints");
            // Sized to the row count; an empty result returns an empty list.
            ArrayList arrayList2 = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                long j = query.getLong(columnIndexOrThrow);
                // A NULL column yields a null name, which skips the valueOf call below.
                String workoutTypeName = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                // Unrecognised enum names map to null
                WorkoutType workoutType;
                // An unmatched name makes valueOf throw, and the catch stores null for that row
                // only.
                if (workoutTypeName != null) {
                    try {
                        workoutType = WorkoutType.valueOf(workoutTypeName);
                    } catch (Exception e) {
                        workoutType = null;
                    }
                } else {
                    workoutType = null;
                }
                // The subtype is decoded the same way, separately from the type.
                String workoutSubtypeName = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                WorkoutSubtype workoutSubtype;
                if (workoutSubtypeName != null) {
                    try {
                        workoutSubtype = WorkoutSubtype.valueOf(workoutSubtypeName);
                    } catch (Exception e) {
                        workoutSubtype = null;
                    }
                } else {
                    workoutSubtype = null;
                }
                // NULL timestamps are handed to the converter as null.
                Instant instant = Converters.toInstant(query.isNull(columnIndexOrThrow4) ? null : Long.valueOf(query.getLong(columnIndexOrThrow4)));
                Instant instant2 = Converters.toInstant(query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5)));
                // Zero is false; any other stored integer is true.
                boolean z = query.getInt(columnIndexOrThrow6) != 0;
                int i2 = query.getInt(columnIndexOrThrow7);
                // Coordinates keep NULL as null, so a missing start or end position stays
                // distinguishable from 0.0.
                Double valueOf = query.isNull(columnIndexOrThrow8) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow8));
                Double valueOf2 = query.isNull(columnIndexOrThrow9) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow9));
                Double valueOf3 = query.isNull(columnIndexOrThrow10) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow10));
                Double valueOf4 = query.isNull(columnIndexOrThrow11) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow11));
                int i3 = query.getInt(columnIndexOrThrow12);
                double d = query.getDouble(columnIndexOrThrow13);
                int i4 = query.getInt(columnIndexOrThrow14);
                // Exercises use the DAO's Converters instance, and photos and date on the next
                // lines use static methods.
                List exercises = converters.toExercises(query.isNull(columnIndexOrThrow15) ? null : query.getString(columnIndexOrThrow15));
                String string = query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16);
                List photos = Converters.toPhotos(query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17));
                Date date = Converters.toDate(query.isNull(columnIndexOrThrow18) ? null : Long.valueOf(query.getLong(columnIndexOrThrow18)));
                // Arguments are passed in column lookup order; the route points string is
                // converted last.
                arrayList2.add(new WorkoutRecord(j, workoutType, workoutSubtype, instant, instant2, z, i2, valueOf, valueOf2, valueOf3, valueOf4, i3, d, i4, exercises, string, photos, date, converters.toRoutePoints(query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19))));
            }
            // Reached only after every row has been mapped, so a failure midway returns nothing.
            return arrayList2;
        } finally {
            // Closes the cursor even if mapping threw; the query stays with the loader.
            query.close();
        }
    }

    /**
     * Runs when the garbage collector reclaims the loader, so release for modes 1, 3 and 4 happens
     * at an unpredictable time after call. Those cases return without calling super.finalize,
     * while every other mode calls it and releases nothing.
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.mode) {
            case 1:
                this.query.release();
                return;
            case 3:
                this.query.release();
                return;
            case 4:
                this.query.release();
                return;
            default:
                // Modes 0 and 2 have already released the query in call, so this path only defers
                // to Object's finalize.
                super.finalize();
                return;
        }
    }
}
