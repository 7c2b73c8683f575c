package com.application.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.converters.Converters
import app.data.dao.BadgeDao
import app.data.dao.WorkoutDao
import app.data.dao.DayNoteDao
import app.data.dao.StepsDao
import app.data.entity.BadgeRecord
import app.data.entity.DayNoteRecord
import app.data.entity.WorkoutRecord
import entity.StepsReportRecord

/**
 * The app's Room database ("training_app_database"). Its implementation, AppDatabase_Impl, is
 * written by hand in the shape Room's processor generates.
 */
@Database(
    entities = [WorkoutRecord::class, BadgeRecord::class, DayNoteRecord::class, StepsReportRecord::class],
    version = 1,
    exportSchema = false,
)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    /** The workouts DAO. */
    abstract fun workoutDao(): WorkoutDao

    /** The badges DAO. */
    abstract fun badgeDao(): BadgeDao

    /** The day-notes DAO. */
    abstract fun dayNoteDao(): DayNoteDao

    /** The steps-reports DAO. */
    abstract fun stepsDao(): StepsDao
}
