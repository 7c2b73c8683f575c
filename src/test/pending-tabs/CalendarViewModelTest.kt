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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
class CalendarViewModelTest {
    private fun until(check: () -> Boolean) {
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); if (check()) return; Thread.sleep(20) }
        check(check())
    }

    @Test
    fun monthTotalsMarksAndDayNote() {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java).build()
        val repo = WorkoutRepository(db.workoutDao())
        val month = LocalDate.now().withDayOfMonth(1)
        fun save(day: LocalDate, secs: Int, kcal: Int) = runBlocking {
            val start = day.atTime(7, 30).atZone(ZoneId.systemDefault()).toInstant()
            repo.saveWorkout(WorkoutRecord(0, WorkoutType.OUTDOOR, WorkoutSubtype.DEFAULT, start, start.plusSeconds(secs.toLong()),
                false, secs, null, null, null, null, 0, 0.0, kcal, null, null, null, null, null))
        }
        save(month, 3600, 1500); save(month.plusDays(1), 1800, 980); val next = save(month.plusMonths(1), 59, 10)
        val vm = CalendarViewModel(repo, DayNoteRepository(db.entryDao()))
        vm.emit(Load)
        until { vm.uiState.value.sessionCount == "2" }
        assertEquals(listOf("2 480 kcal", "1h 30m"), listOf(vm.uiState.value.calories, vm.uiState.value.duration))
        assertEquals(listOf(month, month.plusDays(1), month.plusMonths(1)), vm.uiState.value.markedDates.sorted())
        vm.emit(NextMonth)
        until { vm.uiState.value.sessionCount == "1" }
        assertEquals(listOf("10 kcal", "0m"), listOf(vm.uiState.value.calories, vm.uiState.value.duration))

        val day = month.plusMonths(1)
        vm.emit(SelectDate(day))
        until { vm.uiState.value.selected == day }
        assertEquals(listOf(next), vm.uiState.value.workouts.map { it.workoutId })
        vm.emit(OpenDetail); vm.emit(UpdateDayNote("long run")); vm.emit(Export)
        until { !vm.uiState.value.showDialog && vm.uiState.value.dayNoteText == "long run" }
        vm.emit(SelectDate(month))
        until { vm.uiState.value.selected == month && vm.uiState.value.dayNoteText == "" }
        vm.emit(SelectDate(day))
        until { vm.uiState.value.dayNoteText == "long run" }
        vm.emit(OpenWorkout(next))
        assertEquals(NavigateToWorkout(next), runBlocking { vm.effect.first { it is NavigateToWorkout } })
        db.close()
    }
}
