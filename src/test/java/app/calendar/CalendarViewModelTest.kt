/*
 * Checks that CalendarViewModel, reading an in-memory Room database with three saved workouts,
 * reports exactly those workouts' dates as marked after it receives Load.
 */
package app.calendar

import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.data.entity.WorkoutRecord
import app.data.repository.DayNoteRepository
import app.data.repository.WorkoutRepository
import com.application.data.database.AppDatabase
import domain.model.WorkoutSubtype
import domain.model.WorkoutType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.ZoneId

// The marked days (not on screen as text): every day with a workout, in either month.
@RunWith(RobolectricTestRunner::class)
class CalendarViewModelTest {
    @Test
    fun marksEveryWorkoutDay() {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java).build()
        val repo = WorkoutRepository(db.workoutDao())
        val month = LocalDate.now().withDayOfMonth(1)
        // The first and second of this month and the first of next month; the list is already
        // ascending, so it can be compared with the sorted result.
        val days = listOf(month, month.plusDays(1), month.plusMonths(1))
        days.forEach { day ->
            val start = day.atTime(7, 30).atZone(ZoneId.systemDefault()).toInstant()
            runBlocking { repo.saveWorkout(WorkoutRecord(0, WorkoutType.INDOOR, WorkoutSubtype.DEFAULT, start, start, false, 60,
                null, null, null, null, 0, 0.0, 10, null, null, null, null, null)) }
        }
        val vm = CalendarViewModel(repo, DayNoteRepository(db.dayNoteDao()))
        vm.emit(Load)
        // Polls up to 200 times, draining the main looper and sleeping 20 ms while nothing is
        // marked, so it waits about 4 s at most; once dates appear the remaining rounds do
        // nothing.
        repeat(200) { if (vm.uiState.value.markedDates.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        assertEquals(days, vm.uiState.value.markedDates.sorted())
        db.close()
    }
}
