/*
 * Checks BadgeTracker against an in-memory Room database. The 22-badge catalog is seeded once and
 * then reloaded by a later tracker. recordWorkout updates progress and unlocks badges, and the
 * seven-day streak counts consecutive days of saved workouts, not the number of workouts. Tracker
 * work runs in its own scope, so the tests either poll the repository or join the children of that
 * scope's Job before reading.
 */
package badges

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.data.repository.BadgeRepository
import app.data.entity.WorkoutRecord
import app.data.repository.WorkoutRepository
import com.application.data.database.AppDatabase
import domain.model.BadgeStatus
import domain.model.WorkoutSubtype
import domain.model.WorkoutType
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class BadgeTrackerTest {
    /**
     * Polls every 25 ms, up to 200 times (about five seconds), without draining the main looper.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(200) { if (check()) return; Thread.sleep(25) }
        throw AssertionError("timed out: $what")
    }

    @Test
    fun seedsOnceAndRecordsProgress() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java).build()
        val repo = BadgeRepository(db.badgeDao())
        fun stored() = runBlocking { repo.getAllBadges().associateBy { it.id } }
        // Built only for the seeding it starts; the instance is not kept.
        BadgeTracker(WorkoutRepository(db.workoutDao()), repo)
        waitFor("catalog seeded") { stored().size == 22 }
        // A second start loads the stored catalog instead of defining it again.
        val tracker = BadgeTracker(WorkoutRepository(db.workoutDao()), repo)
        waitFor("catalog loaded") { tracker.badges.size == 22 }
        assertEquals(22, stored().size)

        // Two workouts: the recovery one unlocks smart_recovery, and the outdoor one's 3000
        // becomes 5k_classic's progress while leaving it locked.
        tracker.recordWorkout(WorkoutType.RECOVERY, 20, 0)
        tracker.recordWorkout(WorkoutType.OUTDOOR, 30, 3000)
        // Joining every child of the tracker's Job waits for the writes that recordWorkout
        // launched, so the stored values are final before they are read.
        tracker.scope.coroutineContext[Job]!!.children.forEach { it.join() }
        val badges = stored()
        assertEquals(BadgeStatus.UNLOCKED, badges.getValue("smart_recovery").status)
        assertNotNull(badges.getValue("smart_recovery").unlockDate)
        assertEquals(BadgeStatus.LOCKED, badges.getValue("5k_classic").status)
        // consistent_twelve counts workouts, one per call, so two calls give 2.
        assertEquals(2, badges.getValue("consistent_twelve").progress.current)
        assertEquals(3000, badges.getValue("5k_classic").progress.current)
        db.close()
    }

    @Test
    fun streakSevenNeedsSevenDaysInARowNotSevenWorkouts() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java).build()
        val repo = BadgeRepository(db.badgeDao())
        val workouts = WorkoutRepository(db.workoutDao())
        val tracker = BadgeTracker(workouts, repo)
        waitFor("catalog seeded") { runBlocking { repo.getAllBadges() }.size == 22 }
        // A saved workout is recorded as the summary's save does: stored first, then counted.
        suspend fun record(day: LocalDate) {
            // Half past seven local time keeps the start inside that day in the system zone.
            val start = day.atTime(7, 30).atZone(ZoneId.systemDefault()).toInstant()
            workouts.saveWorkout(WorkoutRecord(0, WorkoutType.INDOOR, WorkoutSubtype.DEFAULT, start, start, false, 60,
                null, null, null, null, 0, 0.0, 10, null, null, null, Date.from(start), null))
            tracker.recordWorkout(WorkoutType.INDOOR, 1, 0)
            tracker.scope.coroutineContext[Job]!!.children.forEach { it.join() }
        }
        suspend fun streak() = repo.getAllBadges().single { it.id == "streak_7" }.status
        val today = LocalDate.now()

        // Seven workouts on a single day make a one-day streak, so the badge stays locked.
        repeat(7) { record(today) }
        assertEquals(BadgeStatus.LOCKED, streak())
        (1L..6L).forEach { record(today.minusDays(it)) }
        assertEquals(BadgeStatus.UNLOCKED, streak())
        db.close()
    }
}
