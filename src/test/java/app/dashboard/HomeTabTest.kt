package app.dashboard

import androidx.compose.ui.test.hasSetTextAction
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

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun addSteps(entry: String) {
        compose.onNodeWithText("Add Steps").performScrollTo().performClick()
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
        compose.onNodeWithText("+500").performClick()
        compose.onNodeWithText("Save").performClick()
        waitFor("1700 / 10000")

        val now = Instant.now()
        val repo = (compose.activity.application as TrainingApp).component.provider4.get() as WorkoutRepository
        runBlocking {
            repo.saveWorkout(WorkoutRecord(0L, WorkoutType.GYM, WorkoutSubtype.FULL_BODY, now, now, false, 1800,
                null, null, null, null, 0, 0.0, 250, emptyList(), "", emptyList(), Date(), emptyList()))
        }
        waitFor("30 min · 250 kcal")
    }
}
