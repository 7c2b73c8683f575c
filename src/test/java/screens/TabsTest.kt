/*
 * Checks the Calendar and Map tabs of MainActivity against workouts written straight into the
 * app's WorkoutRepository, or recorded through the Start tab from simulated GPS fixes. Each test
 * reaches a tab with open and finds text with node, which keeps scrolling the tab's list until the
 * text is present. openedSummary confirms navigation by waiting until the summary holder carries
 * the clicked workout's id and the Badges text is gone. The ArchTaskExecutor delegate set before
 * each test is cleared after it.
 */
package screens

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import android.Manifest
import android.os.Looper
import android.location.Location
import android.location.LocationManager
import app.data.entity.WorkoutRecord
import app.data.repository.WorkoutRepository
import com.application.MainActivity
import com.application.TrainingApp
import domain.model.RoutePoint
import domain.model.WorkoutSubtype
import domain.model.WorkoutType
import holder.WorkoutSummaryDataHolder
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The Calendar and Map tabs, from MainActivity, on the app's own database.
@RunWith(RobolectricTestRunner::class)
class TabsTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()
    // The test's unconfined dispatcher resumes composition coroutines on Room's threads (a device's
    // resumes them on the main thread), so the summary is navigated to from there: let it through.
    @Before
    fun mainThread() = ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
        // Disk work and main-thread posts still go through the default executor; only the
        // main-thread check is forced to true, so work run from Room's threads passes it.
        val io = DefaultTaskExecutor()
        override fun executeOnDiskIO(runnable: Runnable) = io.executeOnDiskIO(runnable)
        override fun postToMainThread(runnable: Runnable) = io.postToMainThread(runnable)
        override fun isMainThread() = true
    })

    @After
    fun realThreads() = ArchTaskExecutor.getInstance().setDelegate(null)

    private val component get() = (compose.activity.application as TrainingApp).component
    private val repo get() = component.provider4.get() as WorkoutRepository

    // Waits for the text, scrolling the tab's list to it when there is one.
    private fun node(text: String, substring: Boolean = false): SemanticsNodeInteraction {
        compose.waitUntil(10_000) {
            // The scroll is tried on every poll and its failure ignored, because there may be no
            // scrollable node yet or the text may not be in the list yet; onNode also throws when
            // several nodes can scroll.
            runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text, substring)) }
            compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
        }
        return compose.onNodeWithText(text, substring)
    }

    private fun click(text: String, substring: Boolean = false) = node(text, substring).performClick()
    private fun gone(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text, true).fetchSemanticsNodes().isEmpty() }

    // The welcome page shows on the JVM's first launch only (the settings store outlives a test).
    private fun open(tab: String) {
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Get started").fetchSemanticsNodes().size + compose.onAllNodesWithText(tab).fetchSemanticsNodes().size > 0 }
        if (compose.onAllNodesWithText("Get started").fetchSemanticsNodes().isNotEmpty()) click("Get started")
        click(tab)
    }

    /**
     * Returns saveWorkout's result, which the tests pass to openedSummary as the workout's id; the
     * end time is start plus secs, and the date equals start.
     */
    private fun save(start: Instant, secs: Int, kcal: Int, type: WorkoutType, gps: Boolean) = runBlocking {
        repo.saveWorkout(WorkoutRecord(0, type, WorkoutSubtype.DEFAULT, start, start.plusSeconds(secs.toLong()), gps, secs,
            null, null, null, null, 5000, 10.0, kcal, null, null, null, Date.from(start), listOf(RoutePoint(52.1, 4.3, 1L))))
    }

    // The workout's summary is in the holder and its route has replaced the tabs.
    private fun openedSummary(id: Long) = compose.waitUntil(10_000) {
        (component.provider1.get() as WorkoutSummaryDataHolder).payload == id && compose.onAllNodesWithText("Badges").fetchSemanticsNodes().isEmpty()
    }

    @Test
    fun calendarMonthsDayNoteAndWorkout() {
        val month = LocalDate.now().withDayOfMonth(1)
        fun at(day: LocalDate) = day.atTime(7, 30).atZone(ZoneId.systemDefault()).toInstant()
        // The dates are relative to today: two saves fall on the first and second day of this
        // month at 07:30 local time, and the third on the second day of next month.
        save(at(month), 3600, 1000, WorkoutType.INDOOR, false); save(at(month.plusDays(1)), 1800, 500, WorkoutType.INDOOR, false)
        val next = save(at(month.plusMonths(1).plusDays(1)), 59, 10, WorkoutType.INDOOR, false)
        open("Calendar")
        // This month's totals: 3600 s plus 1800 s gives 1h 30m, and 1000 plus 500 kcal gives 1 500
        // kcal.
        listOf("1 500 kcal", "1h 30m", "2").forEach { node(it) }
        click(">")
        // After > moves to next month, its only workout of 59 seconds shows as 0m, so durations
        // under a minute are expected to round down.
        listOf("10 kcal", "0m", "1").forEach { node(it) }
        // The note goes on day 2; days 3 and 2 are then selected again to check that the note
        // stays with its day. Each digit must match exactly one node.
        click("2"); click("Add a note")
        compose.onNode(hasSetTextAction()).performTextInput("long run")
        click("Save"); node("long run")
        click("3"); node("Add a note")
        click("2"); node("long run")
        click("Indoor"); openedSummary(next)
    }

    @Test
    fun mapListsGpsRoutesAndTabs() {
        open("Map")
        node("No GPS routes yet")
        val old = save(Instant.parse("2024-05-01T07:00:00Z"), 1800, 300, WorkoutType.OUTDOOR, true)
        save(Instant.parse("2024-05-03T07:00:00Z"), 1800, 300, WorkoutType.OUTDOOR, true)
        save(Instant.parse("2024-05-04T07:00:00Z"), 1800, 300, WorkoutType.OUTDOOR, false)
        // The row for a save of 1800 s and 300 kcal reads 5.00 km, 30:00 and a pace of 6:00 / km,
        // which is 30 minutes over 5 km.
        node("May 03, 2024", true); node("5.00 km · 30:00 · 6:00 / km · 300 kcal")
        // These saves use WorkoutSubtype.DEFAULT, and the Run chip is expected to hide them; All
        // shows them again.
        click("Run"); node("No GPS routes yet")
        click("All"); click("May 01, 2024", true); openedSummary(old)
    }

    private fun settle(condition: () -> Boolean) = compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    // An outdoor workout of the given subtype card from the Start tab, fed two fixes, stopped, saved and left.
    private fun recordOutdoor(subtype: String) {
        click("Outdoor"); click(subtype)
        compose.onAllNodesWithText("Start")[0].performScrollTo().performClick()
        val locations = shadowOf(compose.activity.getSystemService(LocationManager::class.java))
        compose.waitForIdle()
        // Two fixes on the GPS provider, 0.001 degrees of latitude apart, with elapsed-realtime
        // stamps 2 s apart; the FusedLocationProviderClient under stubs listens on that provider
        // through the shadowed LocationManager.
        listOf(52.0, 52.001).forEachIndexed { i, lat ->
            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat; longitude = 4.0; accuracy = 3f; time = System.currentTimeMillis(); elapsedRealtimeNanos = (i + 1) * 2_000_000_000L
            })
            compose.waitForIdle()
        }
        // The count taken before saving lets settle detect the new row, whatever earlier
        // recordings left in the database.
        val before = runBlocking { repo.getAllWorkouts() }.size
        click("Stop"); node("Workout Summary"); node("Save").performScrollTo().performClick()
        // The save and the back's effect resume on the main looper, which waitUntil alone doesn't run under Robolectric.
        settle { runBlocking { repo.getAllWorkouts() }.size > before }
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        settle { compose.onAllNodesWithText("Map").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun mapChipsFilterRecordedRoutesBySubtype() {
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        open("Start")
        recordOutdoor("RUN"); recordOutdoor("WALK")
        // Takes the two highest ids and treats the larger one as the WALK workout, which was
        // recorded second; this relies on ids growing with each save.
        val (walk, run) = runBlocking { repo.getAllWorkouts() }.sortedByDescending { it.id }.map { it.id }
        click("Map")
        node("RUN", true); node("WALK", true)
        click("Cycle"); node("No GPS routes yet")
        // The Walk chip must hide the RUN route before the WALK row is clicked; the back press
        // then returns to the tabs for the Run chip.
        click("Walk"); gone("RUN"); click("WALK", true); openedSummary(walk)
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        click("Run"); gone("WALK"); click("RUN", true); openedSummary(run)
    }
}
