/*
 * Builds the SQLite open helper for AppDatabase, whose callback creates or drops the four app
 * tables plus room_master_table. It registers those tables with the invalidation tracker and hands
 * out one DAO of each kind, created on first request. Room calls createOpenHelper and
 * createInvalidationTracker while building the database, and the DAO getters guard creation with a
 * lock.
 */
package com.application.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.data.dao.BadgeDao;
import app.data.dao.WorkoutDao;
import app.data.dao.DayNoteDao;
import app.data.dao.StepsDao;

/**
 * Written by hand in the shape Room's annotation processor generates; Room.databaseBuilder finds
 * it by name. The CREATE TABLE statements follow the columns of the DAO adapters.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile works together with the locked second check in each getter, so every thread sees
     * the one fully built DAO.
     */
    private volatile WorkoutDao _workoutDao;
    private volatile BadgeDao _badgeDao;
    private volatile DayNoteDao _dayNoteDao;
    private volatile StepsDao _stepsDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // The delegate's version 1 matches the @Database version, and the first hash string is the
        // same one createAllTables writes into room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // IF NOT EXISTS makes each statement a no-op when the table is already there.
                // Nullable columns have no NOT NULL, while the flags and counts do.
                db.execSQL("CREATE TABLE IF NOT EXISTS `workouts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `workoutType` TEXT, `workoutSubtype` TEXT, `startTimestamp` INTEGER, `endTimestamp` INTEGER, `isGpsEnabled` INTEGER NOT NULL, `durationInSeconds` INTEGER NOT NULL, `startLatitude` REAL, `startLongitude` REAL, `endLatitude` REAL, `endLongitude` REAL, `distanceInMeters` INTEGER NOT NULL, `paceInKmH` REAL NOT NULL, `callories` INTEGER NOT NULL, `exercises` TEXT, `note` TEXT, `photos` TEXT, `date` INTEGER, `routePoints` TEXT)");
                // Badges are keyed by their text id with no autoincrement, so each id can exist
                // only once.
                db.execSQL("CREATE TABLE IF NOT EXISTS `badges` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `category` TEXT NOT NULL, `status` TEXT NOT NULL, `currentProgress` INTEGER NOT NULL, `targetProgress` INTEGER NOT NULL, `unlockDate` INTEGER, `lastStatusChangeDate` INTEGER, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `day_notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER, `note` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `steps_reports` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER, `steps` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // A single fixed-id row holds the identity hash; INSERT OR REPLACE overwrites it
                // rather than adding a second row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a3c6f0d1b2e4957c8d1f2a3b4c5d6e7f')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Only the four app tables are dropped; room_master_table is left in place.
                db.execSQL("DROP TABLE IF EXISTS `workouts`");
                db.execSQL("DROP TABLE IF EXISTS `badges`");
                db.execSQL("DROP TABLE IF EXISTS `day_notes`");
                db.execSQL("DROP TABLE IF EXISTS `steps_reports`");
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // Keeping the opened database and starting invalidation tracking here lets
                // observed queries rerun after writes to the tracked tables.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a3c6f0d1b2e4957c8d1f2a3b4c5d6e7f", "5b1e0c9d8a7f6e5d4c3b2a1908f7e6d5");
        // The file name comes from the builder configuration, and the factory it supplies creates
        // the actual helper.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only these four tables can notify observers; a table left out of this list would never
        // trigger a refresh.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "workouts", "badges", "day_notes", "steps_reports");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // All four deletes run in one transaction, so either every table is emptied or none is.
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `workouts`");
            _db.execSQL("DELETE FROM `badges`");
            _db.execSQL("DELETE FROM `day_notes`");
            _db.execSQL("DELETE FROM `steps_reports`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run after the transaction ends, since SQLite cannot VACUUM
            // inside a transaction; the check skips it while an outer transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // These three methods declare no type converters, auto-migration specs or auto-migrations
        // to Room.
        return new HashMap<Class<?>, List<Class<?>>>();
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<Migration>();
    }

    @Override
    public WorkoutDao workoutDao() {
        // Fast path without locking once the DAO exists.
        if (_workoutDao != null) {
            return _workoutDao;
        } else {
            synchronized (this) {
                // The second check inside the lock keeps two threads from each building a DAO.
                if (_workoutDao == null) {
                    _workoutDao = new WorkoutDao(this);
                }
                return _workoutDao;
            }
        }
    }

    @Override
    public BadgeDao badgeDao() {
        // Same locked lazy creation as workoutDao.
        if (_badgeDao != null) {
            return _badgeDao;
        } else {
            synchronized (this) {
                if (_badgeDao == null) {
                    _badgeDao = new BadgeDao(this);
                }
                return _badgeDao;
            }
        }
    }

    @Override
    public DayNoteDao dayNoteDao() {
        if (_dayNoteDao != null) {
            return _dayNoteDao;
        } else {
            synchronized (this) {
                if (_dayNoteDao == null) {
                    _dayNoteDao = new DayNoteDao(this);
                }
                return _dayNoteDao;
            }
        }
    }

    @Override
    public StepsDao stepsDao() {
        if (_stepsDao != null) {
            return _stepsDao;
        } else {
            synchronized (this) {
                if (_stepsDao == null) {
                    _stepsDao = new StepsDao(this);
                }
                return _stepsDao;
            }
        }
    }
}
