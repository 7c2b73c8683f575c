package badges

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.data.repository.BadgeRepository
import app.data.repository.WorkoutRepository
import com.application.data.database.AppDatabase
import domain.model.BadgeStatus
import domain.model.WorkoutType
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BadgeTrackerTest {
    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(200) { if (check()) return; Thread.sleep(25) }
        throw AssertionError("timed out: $what")
    }

    @Test
    fun seedsOnceAndRecordsProgress() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java).build()
        val repo = BadgeRepository(db.recordDao())
        fun stored() = runBlocking { repo.getAllBadges().associateBy { it.id } }
        BadgeTracker(WorkoutRepository(db.workoutDao()), repo)
        waitFor("catalog seeded") { stored().size == 22 }
        // A second start loads the stored catalog instead of defining it again.
        val tracker = BadgeTracker(WorkoutRepository(db.workoutDao()), repo)
        waitFor("catalog loaded") { tracker.badges.size == 22 }
        assertEquals(22, stored().size)

        tracker.recordWorkout(WorkoutType.RECOVERY, 20, 0)
        tracker.recordWorkout(WorkoutType.OUTDOOR, 30, 3000)
        tracker.scope.coroutineContext[Job]!!.children.forEach { it.join() }
        val badges = stored()
        assertEquals(BadgeStatus.UNLOCKED, badges.getValue("smart_recovery").status)
        assertNotNull(badges.getValue("smart_recovery").unlockDate)
        assertEquals(BadgeStatus.LOCKED, badges.getValue("5k_classic").status)
        assertEquals(2, badges.getValue("consistent_twelve").progress.current)
        assertEquals(3000, badges.getValue("5k_classic").progress.current)
        db.close()
    }
}
