/*
 * Drives MainActivity through the Compose test rule under Robolectric: each test starts an indoor
 * or recovery workout via startFromStartTab, then advances its clock with tick, which idles the
 * main looper for whole seconds. The tests expect the idled seconds to match both the clock on
 * screen and the durationSeconds of the summary that the activity's workoutSummaryDataHolder ends
 * up holding. The cancel test expects no summary at all.
 */
package quickrun

import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.application.MainActivity
import domain.model.WorkoutSummary
import domain.model.WorkoutType
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IndoorAndRecoveryWorkoutTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun click(text: String) = compose.onNodeWithText(text).performClick().also { compose.waitForIdle() }
    private fun wait(text: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    private fun type(index: Int, text: String) = compose.onAllNodes(hasSetTextAction())[index].performTextReplacement(text)
    /**
     * Read afresh on each access; the cast throws ClassCastException if the holder carries
     * anything other than a WorkoutSummary or null.
     */
    private val summary get() = compose.activity.workoutSummaryDataHolder.summary as WorkoutSummary?

    // The workout clocks tick on the main looper.
    private fun tick(seconds: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        compose.waitForIdle()
    }

    private fun startFromStartTab(type: String, setUp: () -> Unit = {}) {
        // Waits for whichever of Start or Get started shows first, so the helper proceeds whether
        // or not the welcome page is up.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Start").fetchSemanticsNodes().isNotEmpty() || compose.onAllNodesWithText("Get started").fetchSemanticsNodes().isNotEmpty() }
        if (compose.onAllNodesWithText("Get started").fetchSemanticsNodes().isNotEmpty()) click("Get started")
        click("Start")
        click(type)
        setUp()
        // Once the card is chosen, more than one node can read Start; the first one is scrolled
        // into view and then clicked.
        compose.onAllNodesWithText("Start")[0].performScrollTo().performClick()
        compose.waitForIdle()
    }

    @Test
    fun indoorRunWithTypedDistanceAndOnePlusOpensItsSummary() {
        startFromStartTab("Indoor")
        wait("Indoor Run")
        tick(3)
        compose.onNodeWithText("00:03").assertExists()
        type(0, "2.5")
        click("+")
        click("Finish")
        wait("Workout Summary")
        assertEquals(WorkoutType.INDOOR, summary!!.type)
        // Typing 2.5 into the first text field and pressing + once gives 2600 m, so the test
        // expects + to add 100 m.
        assertEquals(2600f, summary!!.distanceMeters)
        assertEquals(3, summary!!.durationSeconds)
    }

    @Test
    fun recoveryRunsToItsTargetTimeIntoTheSummary() {
        // Picks the Time option, then types 3 into the second text field; the summary then opens
        // after 3 idled seconds with durationSeconds 3.
        startFromStartTab("Recovery") { click("Time"); type(1, "3") }
        wait("Recovery")
        tick(2)
        compose.onNodeWithText("00:02").assertExists()
        tick(1)
        wait("Workout Summary")
        assertEquals(WorkoutType.RECOVERY, summary!!.type)
        assertEquals(3, summary!!.durationSeconds)
    }

    @Test
    fun cancelReturnsToTheTabsWithoutASummary() {
        startFromStartTab("Recovery")
        wait("Recovery")
        tick(1)
        compose.onNodeWithContentDescription("Cancel").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Parameter Panel").assertExists()
        assertNull(summary)
    }
}
