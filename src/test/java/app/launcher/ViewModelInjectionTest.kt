/*
 * Checks that hiltViewModel gives composables view models wired to the app component's single
 * instances: BadgesViewModel's repository is the component's provider7, and two WorkoutViewModel
 * instances share the activity's summary holder.
 */
package app.launcher

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.workout.tracking.WorkoutViewModel
import app.workout.ui2.BadgesViewModel
import com.application.MainActivity
import com.application.TrainingApp
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewModelInjectionTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun screensGetTheProjectsViewModelsWithTheAppSingletons() {
        lateinit var badges: BadgesViewModel
        lateinit var workout: WorkoutViewModel
        lateinit var other: WorkoutViewModel
        compose.runOnUiThread {
            // Replaces the activity's content so the three view models are created in its
            // ViewModelStore; the key gives other a separate instance.
            compose.activity.setContent {
                badges = hiltViewModel()
                workout = hiltViewModel()
                other = hiltViewModel(key = "other")
            }
        }
        // Lets composition run so the lateinit variables are assigned before they are read.
        compose.waitForIdle()
        val component = (compose.activity.application as TrainingApp).component
        assertSame(component.provider7.get(), badges.badgeRepository)
        // The holder field is private, so it is read by reflection.
        val holder = WorkoutViewModel::class.java.getDeclaredField("workoutSummaryDataHolder").apply { isAccessible = true }
        assertSame(compose.activity.workoutSummaryDataHolder, holder.get(workout))
        // Each view model is new; what they share is the component's one instance.
        assertNotSame(workout, other)
        assertSame(holder.get(workout), holder.get(other))
    }
}
