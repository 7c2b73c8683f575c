/*
 * Builds WorkoutEditViewModel on a Room database, photo storage and a badge tracker, feeds it
 * events, and checks the stored rows through the same repository. Events finish asynchronously, so
 * each step polls the view model's state with await before the next one. The order matters: the
 * photo must be in state before the first save, and the workoutId from that save is what turns the
 * second save into an update of the same row.
 */
package app.workout.summary

import android.net.Uri
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.data.repository.BadgeRepository
import app.data.repository.WorkoutRepository
import app.photos.PhotoStorageManager
import badges.BadgeTracker
import com.application.data.database.AppDatabase
import domain.model.RoutePoint
import domain.model.WorkoutSubtype
import domain.model.WorkoutSummary
import domain.model.WorkoutType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Instant

// Save, second save, photo removal and delete through the summary view model on the real database.
@RunWith(RobolectricTestRunner::class)
class SummaryRulesTest {
    /**
     * Drains the main looper, checks, then sleeps 10 ms, for up to 300 rounds (about three
     * seconds) before failing; draining is what lets work posted to the main thread run.
     */
    private fun await(check: () -> Boolean) {
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); if (check()) return; Thread.sleep(10) }
        fail("condition not reached")
    }

    @Test
    fun saveTwiceUpdatesOneRowThenPhotoAndWorkoutGo() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val db = Room.databaseBuilder(context, AppDatabase::class.java, "summary_rules").build()
        val repo = WorkoutRepository(db.workoutDao())
        val vm = WorkoutEditViewModel(repo, PhotoStorageManager(context), BadgeTracker(repo, BadgeRepository(db.badgeDao())))
        val start = Instant.ofEpochSecond(1_700_000_000)
        val summary = WorkoutSummary(WorkoutType.OUTDOOR, WorkoutSubtype.DEFAULT, start, start.plusSeconds(600), 600, 1500f, 70,
            listOf(RoutePoint(52.0, 4.0, 1), RoutePoint(52.01, 4.0, 2)), "", emptyList(), true, true)
        vm.onEvent(InitializeFromSummary(summary, null, false))
        // A real file in the cache directory, so the selected URI points at readable data.
        val picked = File(context.cacheDir, "picked.jpg").apply { writeText("jpeg") }
        vm.onEvent(PhotoSelected(Uri.fromFile(picked).toString()))
        vm.onEvent(UpdateNotes("Windy"))
        await { vm.uiState.value.photos.size == 1 }
        vm.onEvent(SaveWorkout)
        // A non-null workoutId marks the insert as done; only then is the second save sent.
        await { vm.uiState.value.workoutId != null && !vm.uiState.value.isSaving }
        vm.onEvent(UpdateNotes("Windy, fast"))
        vm.onEvent(SaveWorkout)
        await { !vm.uiState.value.isSaving }
        val rows = runBlocking { repo.getAllWorkouts() }
        assertEquals(1, rows.size)
        assertEquals("Windy, fast", rows[0].note)
        // The row must hold the same photo URIs that state shows.
        assertEquals(vm.uiState.value.photos, rows[0].photos)
        assertTrue(rows[0].isGpsEnabled)
        // Photo entries are file URIs, so their path names the file on disk.
        val stored = File(Uri.parse(rows[0].photos!![0]).path!!)
        assertTrue(stored.exists())

        vm.onEvent(DeletePhoto(rows[0].photos!![0]))
        await { vm.uiState.value.photos.isEmpty() }
        // Removing the photo from state also deletes its file.
        assertFalse(stored.exists())
        vm.onEvent(DeleteWorkoutClicked)
        // Dismissing must leave the row in place; only the confirm event below deletes it.
        vm.onEvent(DismissDeleteDialog)
        assertEquals(1, runBlocking { repo.getAllWorkouts() }.size)
        vm.onEvent(DeleteWorkoutClicked)
        vm.onEvent(ConfirmDeleteWorkout)
        await { runBlocking { repo.getAllWorkouts() }.isEmpty() && !vm.uiState.value.isDeleting }
        db.close()
    }
}
