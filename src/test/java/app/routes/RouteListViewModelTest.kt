/*
 * Checks that RouteListViewModel lists only GPS workouts from an in-memory Room database, newest
 * start first.
 */
package app.routes

import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.data.entity.WorkoutRecord
import app.data.repository.WorkoutRepository
import com.application.data.database.AppDatabase
import domain.model.RoutePoint
import domain.model.WorkoutSubtype
import domain.model.WorkoutType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Instant
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class RouteListViewModelTest {
    /**
     * Each of up to 200 rounds drains the main looper and returns from until as soon as check
     * holds (repeat is inline), otherwise it sleeps 20 ms; after about 4 s a final check(check())
     * throws if the condition is still false.
     */
    private fun until(check: () -> Boolean) {
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); if (check()) return; Thread.sleep(20) }
        check(check())
    }

    // Newest first, GPS workouts only.
    @Test
    fun gpsWorkoutsNewestFirst() {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java).build()
        val repo = WorkoutRepository(db.workoutDao())
        fun save(start: Instant, gps: Boolean) = runBlocking {
            repo.saveWorkout(WorkoutRecord(0, WorkoutType.OUTDOOR, WorkoutSubtype.DEFAULT, start, start.plusSeconds(1800), gps, 1800,
                null, null, null, null, 5000, 10.0, 300, null, null, null, Date.from(start), listOf(RoutePoint(52.1, 4.3, 1L))))
        }
        // Two GPS workouts two days apart and a later non-GPS one on May 4; that one is the newest
        // but must be left out, so the expected order is new, then old.
        val old = save(Instant.parse("2024-05-01T07:00:00Z"), true)
        val new = save(Instant.parse("2024-05-03T07:00:00Z"), true)
        save(Instant.parse("2024-05-04T07:00:00Z"), false)
        val vm = RouteListViewModel(repo)
        until { vm.state.value.routes.size == 2 }
        assertEquals(listOf(new, old), vm.state.value.routes.map { it.workoutId })
        db.close()
    }
}
