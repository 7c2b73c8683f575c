/*
 * Runs the home tab against the real activity. Steps are added through a dialog, an invalid entry
 * is rejected, and a workout saved straight into the repository appears in the list. The Quick Run
 * and Log Gym actions each lead to their workout type. Each wait polls for text, matched as a
 * substring, for up to 10 s.
 */
package app.dashboard

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import app.data.entity.WorkoutRecord
import app.data.repository.WorkoutRepository
import com.application.MainActivity
import com.application.TrainingApp
import domain.model.WorkoutSubtype
import domain.model.WorkoutType
import java.time.Instant
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Substring matching lets a check such as 1200 / 10000 pass inside a longer label.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun addSteps(entry: String) {
        compose.onNodeWithText("Add Steps").performScrollTo().performClick()
        // Replaces the text of the dialog's only editable field; onNode fails if more than one
        // such field is present.
        compose.onNode(hasSetTextAction()).performTextReplacement(entry)
        compose.onNodeWithText("Save").performClick()
    }

    @Test
    fun stepsAddUpAndTheSavedWorkoutShows() {
        waitFor("Get started")
        compose.onNodeWithText("Get started").performClick()
        waitFor("No workouts yet")
        addSteps("1200")
        waitFor("1200 / 10000")
        addSteps("abc")
        compose.onNodeWithText("Please enter a valid number", substring = true).assertExists()
        // The invalid entry leaves the dialog open; the test expects +500 followed by Save to move
        // the total from 1200 to 1700.
        compose.onNodeWithText("+500").performClick()
        compose.onNodeWithText("Save").performClick()
        waitFor("1700 / 10000")

        val now = Instant.now()
        // The component's provider4 yields a WorkoutRepository; the test relies on the home screen
        // observing it, so a row saved here appears without any UI input.
        val repo = (compose.activity.application as TrainingApp).component.provider4.get() as WorkoutRepository
        runBlocking {
            repo.saveWorkout(WorkoutRecord(0L, WorkoutType.GYM, WorkoutSubtype.FULL_BODY, now, now, false, 1800,
                null, null, null, null, 0, 0.0, 250, emptyList(), "", emptyList(), Date(), emptyList()))
        }
        // The saved record's 1800 and 250 are expected to read as 30 min (1800 s / 60) and 250
        // kcal.
        waitFor("30 min · 250 kcal")
    }

    // Quick Run opens the run (HomeClickAction kind 1: outdoor, default subtype), Log Gym the gym workout.
    @Test fun quickRunOpensTheRun() = opensFromQuickActions("Quick Run", WorkoutType.OUTDOOR)

    @Test fun logGymOpensTheGymWorkout() = opensFromQuickActions("Log Gym", WorkoutType.GYM)

    private fun opensFromQuickActions(action: String, type: WorkoutType) {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Get started") or hasText(action)).fetchSemanticsNodes().isNotEmpty() }
        // Clicks Get started once per matching node, which means only when that screen is showing.
        compose.onAllNodesWithText("Get started").fetchSemanticsNodes().forEach { _ -> compose.onNodeWithText("Get started").performClick() }
        waitFor(action)
        compose.onNodeWithText(action).performScrollTo().performClick()
        // The dialog's Start is clicked by semantics action, which needs no on-screen hit test.
        compose.onNode(hasText("Start") and hasAnyAncestor(isDialog())).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitUntil(10_000) { compose.activity.workoutArgumentsHolder.arguments?.workoutType == type }
    }
}
