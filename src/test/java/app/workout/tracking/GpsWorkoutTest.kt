/*
 * Tests GPS tracking under Robolectric in two ways. One test goes through the UI from the welcome
 * screen to the workout summary and feeds fixes through the shadow LocationManager. The other uses
 * WorkoutViewModel alone and counts its registered location requests. openRoot replaces the
 * activity's content with a NavHost built from the activity's own repository and holders, so
 * screens reached through it share state with the rest of the activity.
 */
package app.workout.tracking

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.view.children
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.data.repository.LocationService
import app.launcher.NavHostContent
import com.application.MainActivity
import domain.model.DistanceUnit
import domain.model.WorkoutArguments
import domain.model.WorkoutSubtype
import domain.model.WorkoutType
import holder.WorkoutSummaryDataHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay
import java.time.Instant
import java.util.Locale

// The root graph of the activity (its holders) started at "main", for routes that no tab opens yet.
fun openRoot(compose: androidx.compose.ui.test.junit4.AndroidComposeTestRule<*, MainActivity>): NavHostController {
    // Assigned inside composition, so it is set only once the content has been composed; the
    // waitForIdle below makes that happen before the return.
    lateinit var nav: NavHostController
    val a = compose.activity
    compose.runOnUiThread {
        a.setContent {
            nav = rememberNavController()
            val scope = rememberCoroutineScope()
            NavHost(nav, "main", builder = NavHostContent(scope, a.workoutRepository, nav, a.workoutArgumentsHolder, a.workoutSummaryDataHolder))
        }
    }
    compose.waitForIdle()
    return nav
}

@RunWith(RobolectricTestRunner::class)
class GpsWorkoutTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Shared by every fix of one test; JUnit builds a new instance per test, so each test starts
     * at zero.
     */
    private var seconds = 0L
    // Fixes two seconds apart, so the 1 s update interval of the request passes each one.
    private fun fix(lat: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        // Each call adds two seconds to elapsedRealtimeNanos, so the first three fixes sit at 2, 4
        // and 6 s.
        latitude = lat; longitude = 4.0; accuracy = 3f; time = System.currentTimeMillis(); seconds += 2; elapsedRealtimeNanos = seconds * 1_000_000_000
    }

    @Test
    fun fedPositionsLapPauseResumeStopOpenTheSummaryWithTheirDistance() {
        // Granted before the workout starts, so its location request is allowed.
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Get started").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Get started").performClick()
        compose.onNodeWithText("Start").performClick()
        compose.onNodeWithText("Outdoor").performClick()
        // The first node labelled Start is taken, scrolled into view and clicked.
        compose.onAllNodesWithText("Start")[0].performScrollTo().performClick()
        val locations = shadowOf(compose.activity.getSystemService(LocationManager::class.java))
        compose.waitForIdle()
        val fixes = listOf(fix(52.0), fix(52.001), fix(52.002))
        // Idling after each fix lets it be processed before the next one arrives.
        fixes.forEach { locations.simulateLocation(it); compose.waitForIdle() }
        // The map follows the route and keeps showing the position.
        fun View.map(): MapView? = this as? MapView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.map() }
        // The !! fails the test when the window holds no map.
        assertTrue(compose.activity.window.decorView.map()!!.overlays.any { it is MyLocationNewOverlay })
        compose.onNodeWithText("Lap").performClick()
        compose.onNodeWithText("Laps: 1").assertExists()
        compose.onNodeWithText("Pause").performClick()
        compose.waitForIdle()
        locations.simulateLocation(fix(52.01)) // paused: not counted
        compose.onNodeWithText("Resume").performClick()
        compose.waitForIdle()
        locations.simulateLocation(fix(52.02)) // first fix after resuming: nothing walked while paused counts
        compose.waitForIdle()
        compose.onNodeWithText("Stop").performClick()
        compose.waitForIdle()
        // Only the segments between the first three fixes count. Each 0.001° step in latitude is
        // about 111 m, so meters comes to about 222 and the expected text is "0.22 km".
        val meters = fixes[0].distanceTo(fixes[1]) + fixes[1].distanceTo(fixes[2])
        val km = String.format(Locale.US, "%.2f km", meters / 1000f)
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Workout Summary").fetchSemanticsNodes().isNotEmpty() }
        // The summary placed in the activity's holder must format to the same text the screen
        // shows.
        assertEquals(km, compose.activity.workoutSummaryDataHolder.summary.let { it as domain.model.WorkoutSummary }.formattedDistance())
        compose.onAllNodesWithText(km)[0].assertExists()
    }

    @Test
    fun startingUpdatesAgainKeepsOneListenerAndStopReleasesIt() {
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(compose.activity.getSystemService(LocationManager::class.java))
        // A fresh holder, separate from the activity's, because only the location requests are
        // checked here.
        val vm = WorkoutViewModel(compose.activity, LocationService(compose.activity), WorkoutSummaryDataHolder())
        vm.onEvent(InitializeEvent(WorkoutArguments(WorkoutType.OUTDOOR, WorkoutSubtype.RUN, Instant.now(), true, false,
            DistanceUnit.NONE, null, null, emptyList())))
        // Resetting starts location updates again after initialization; a count of one shows that
        // the earlier request was replaced, not added to.
        vm.onEvent(ResetWorkoutAction)
        assertEquals(1, locations.getLocationRequests(LocationManager.GPS_PROVIDER).size)
        vm.onEvent(FinishEvent)
        assertTrue(locations.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())
    }
}
