/*
 * Exercises the Room repositories and the settings DataStore under Robolectric against an on-disk
 * database. Workouts round-trip, update and delete. Day notes and steps overwrite a single row per
 * day. Badges read back through flows, and settings survive a new repository instance. setUp
 * deletes the database file before each test so rows never leak between tests, and tearDown closes
 * it.
 */
package app.data

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.data.dao.insertAll
import app.data.entity.BadgeRecord
import app.data.entity.WorkoutRecord
import app.data.repository.BadgeRepository
import app.data.repository.DayNoteRepository
import app.data.repository.SettingsRepository
import app.data.repository.StepsRepository
import app.data.repository.WorkoutRepository
import com.application.data.database.AppDatabase
import datastore.dataStore
import domain.model.BadgeCategory
import domain.model.BadgeStatus
import domain.model.Exercise
import domain.model.RoutePoint
import domain.model.WorkoutSubtype
import domain.model.WorkoutType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import java.time.LocalDate
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private lateinit var context: Context
    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        context = ApplicationProvider.getApplicationContext()
        // Deleting by name before building means each test starts with empty tables even though
        // the database lives on disk.
        context.deleteDatabase("training_app_database")
        // Built as ServiceProvider builds it.
        db = Room.databaseBuilder(context, AppDatabase::class.java, "training_app_database").build()
    }

    @After
    fun tearDown() {
        db.close()
    }

    @Test
    fun workoutRoundTripAndDeleteById() = runBlocking {
        val repo = WorkoutRepository(db.workoutDao())
        val start = Instant.ofEpochMilli(1_700_000_000_000)
        // Every field is given a value, including the exercise, photo and route lists, so the
        // equality checks cover their stored forms.
        val workout = WorkoutRecord(
            0L, WorkoutType.OUTDOOR, WorkoutSubtype.DEFAULT, start, start.plusSeconds(1800), true, 1800,
            52.1, 4.3, 52.2, 4.4, 5200, 10.4, 320,
            listOf(Exercise("Squat", 3, 10, 60.0), Exercise("Plank")),
            "felt good", listOf("file:///a.jpg", "file:///b.jpg"), Date.from(start),
            listOf(RoutePoint(52.1, 4.3, 1L), RoutePoint(52.2, 4.4, 2L)),
        )
        val id = repo.saveWorkout(workout)
        assertTrue(id > 0)
        // The copy carrying the generated id must equal what is read back, so the lists and the
        // Date must come back unchanged.
        assertEquals(workout.copy(id = id), repo.getWorkoutById(id))
        assertEquals(listOf(workout.copy(id = id)), repo.getAllWorkouts())
        // One saved workout gives one route.
        assertEquals(1, repo.getRoutes().size)
        repo.updateWorkout(workout.copy(id = id, note = "edited"))
        assertEquals("edited", repo.getWorkoutById(id)?.note)
        repo.deleteWorkoutById(id)
        assertNull(repo.getWorkoutById(id))
    }

    @Test
    fun dayNoteSavedTwiceUpdatesOneRow() = runBlocking {
        val repo = DayNoteRepository(db.dayNoteDao())
        val day = LocalDate.of(2024, 5, 1)
        // Saving the same day twice must return the same id and leave one row, which is checked by
        // counting day_notes directly with SQL.
        val first = repo.saveNote(day, "first")
        val second = repo.saveNote(day, "second")
        assertEquals(first, second)
        assertEquals("second", repo.getNote(day))
        db.query("SELECT COUNT(*) FROM day_notes", null).use {
            it.moveToFirst(); assertEquals(1, it.getInt(0))
        }
    }

    @Test
    fun stepsUpsertedTwiceKeepOneRow() = runBlocking {
        val repo = StepsRepository(db.stepsDao())
        val day = LocalDate.of(2024, 5, 1)
        repo.saveSteps(day, 1000)
        // The second save of 2500 must replace the 1000, neither adding a row nor summing the two.
        repo.saveSteps(day, 2500)
        assertEquals(2500, repo.getSteps(day).first())
        db.query("SELECT COUNT(*) FROM steps_reports", null).use {
            it.moveToFirst(); assertEquals(1, it.getInt(0))
        }
    }

    @Test
    fun badgesReadBackThroughFlow() = runBlocking {
        val repo = BadgeRepository(db.badgeDao())
        val unlocked = Date(1_700_000_000_000)
        // Rows go in through the DAO's insertAll extension rather than a repository save method.
        repo.dao.insertAll(
            listOf(
                BadgeRecord("first_workout", "First Workout", "Complete one", BadgeCategory.STARTER_SET,
                    BadgeStatus.UNLOCKED, 1, 1, unlocked, unlocked),
                BadgeRecord("5k_classic", "5K", "Run 5 km", BadgeCategory.DISTANCE_MILESTONES,
                    BadgeStatus.LOCKED, 0, 5000, null, null),
            )
        )
        val badges = repo.flow.first()
        assertEquals(listOf("first_workout", "5k_classic"), badges.map { it.id })
        assertEquals(5000, badges[1].progress.target)
        // Only the first record is UNLOCKED, so the first value of the unlocked flow is
        // first_workout.
        assertEquals("first_workout", repo.unlockedBadgeFlow.first()?.id)
        // loadBadges must match the flow's list in both content and order.
        assertEquals(badges, repo.loadBadges())
    }

    @Test
    fun settingsReadBackAfterRepositoryIsMadeAnew() = runBlocking {
        SettingsRepository(context.dataStore).apply {
            // clearAll runs first so values left in the DataStore by an earlier test can't leak
            // in.
            clearAll()
            setFirstLaunch(false)
            setAutoPauseEnabled(false)
            setLocationPermissionGranted(true)
            setNotificationPermissionGranted(true)
        }
        val again = SettingsRepository(context.dataStore)
        assertFalse(again.isFirstLaunch())
        assertFalse(again.isAutoPauseEnabled())
        // isGpsEnabled and hasRequestedLocationPermission were not set directly; the test expects
        // both to read true after the calls above.
        assertTrue(again.isGpsEnabled())
        assertTrue(again.isLocationPermissionGranted())
        assertTrue(again.hasRequestedLocationPermission())
        assertTrue(again.isNotificationPermissionGranted())
    }
}
