/*
 * Drives the app under Robolectric from its Start tab. A gym workout is built, run set by set,
 * edited part way through and finished into the summary holder. Outdoor starts are checked for the
 * permission and GPS-service paths they take, and indoor and recovery starts for the route they
 * lead to. One test skips the UI and sends events straight to DalraVioViewModel to pin down how
 * the last exercise is completed.
 */
package app.dalravio

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.application.MainActivity
import com.application.TrainingApp
import domain.model.DistanceUnit
import domain.model.Exercise
import domain.model.WorkoutArguments
import domain.model.WorkoutSubtype
import domain.model.WorkoutType
import java.time.Instant
import holder.WorkoutSummaryDataHolder
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GymWorkoutTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Uses onNodeWithText, so the text must match exactly one node; then it waits for the UI to
     * settle.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performClick().also { compose.waitForIdle() }
    private fun wait(text: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Picks a text field by its position among all editable nodes, so the index depends on the
     * order the current screen lays them out.
     */
    private fun type(index: Int, text: String) = compose.onAllNodes(hasSetTextAction())[index].performTextReplacement(text)

    private fun openStart() {
        // A first run may show a Get started screen before the Start tab; one of the two must
        // appear within 5 s.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Start").fetchSemanticsNodes().isNotEmpty() || compose.onAllNodesWithText("Get started").fetchSemanticsNodes().isNotEmpty() }
        if (compose.onAllNodesWithText("Get started").fetchSemanticsNodes().isNotEmpty()) click("Get started")
        click("Start")
    }

    @Test
    fun gymFromStartTabToSummary() {
        openStart()
        click("Gym")
        // Each pass fills the first three fields and adds the exercise: Squat with 1 in the second
        // field, Bench with 2, and 5 in the third field for both.
        for ((name, sets) in listOf("Squat" to "1", "Bench" to "2")) {
            type(0, name); type(1, sets); type(2, "5")
            compose.onNodeWithText("+ Add Exercise").performScrollTo().performClick()
        }
        // More than one node can read Start here, so the first one is scrolled into view and
        // clicked.
        compose.onAllNodesWithText("Start")[0].performScrollTo().performClick()
        wait("EX1 — Squat")
        // Squat was given one set, so completing it moves straight on to Bench.
        click("Complete Set")
        wait("EX2 — Bench")
        // Edit the current exercise in the dialog: its title changes, its progress stays.
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("EX2 — Bench")))[0].performClick()
        compose.onNode(hasSetTextAction() and hasText("Bench")).performTextReplacement("Bench press")
        click("Save")
        // Bench has two sets: the first is completed, its rest is skipped, and completing the
        // second ends the workout.
        click("Complete Set")
        click("Skip Rest")
        click("Complete Set")
        // The component's provider1 yields the holder that the finished workout is written to;
        // details becomes non-null once that happens.
        val holder = (compose.activity.application as TrainingApp).component.provider1.get() as WorkoutSummaryDataHolder
        compose.waitUntil(5_000) { holder.details != null }
        assertEquals(listOf("Squat", "Bench press"), holder.details!!.exercises.map { it.title })
        wait("Workout Summary")
    }

    // Completing the last exercise finishes the workout with that exercise still current.
    @Test
    fun completingTheLastExerciseKeepsItCurrent() {
        // The view model is built directly with a fresh holder, so its results can be read without
        // any navigation.
        val holder = WorkoutSummaryDataHolder()
        val vm = DalraVioViewModel(compose.activity, holder)
        vm.onEvent(InitializeWorkout(WorkoutArguments(WorkoutType.GYM, WorkoutSubtype.FULL_BODY, Instant.now(), false, false,
            DistanceUnit.entries[0], null, null, listOf(Exercise("Squat", 1), Exercise("Bench", 1)))))
        // With two exercises, the first NextExercise moves the index from 0 to 1; the second, sent
        // on the last exercise, leaves it at 1 and marks both exercises complete.
        vm.onEvent(NextExercise)
        assertEquals(1, vm.uiState.value.currentExerciseIndex)
        vm.onEvent(NextExercise)
        assertEquals(1, vm.uiState.value.currentExerciseIndex)
        assertEquals(listOf(true, true), vm.uiState.value.exercises.map { it.isCompleted })
        assertEquals(listOf("Squat", "Bench"), holder.details!!.exercises.map { it.title })
    }

    @Test
    fun gpsStartWithoutPermissionAsksForIt() {
        openStart()
        click("Outdoor")
        compose.onAllNodesWithText("Start")[0].performScrollTo().performClick()
        wait("Location Permission Required")
    }

    @Test
    fun gpsStartWithPermissionChecksTheLocationService() {
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        // Location is granted, but the GPS and network providers are both off, so the start takes
        // the disabled-service branch.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val location = org.robolectric.Shadows.shadowOf(app.getSystemService(android.location.LocationManager::class.java))
        location.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false)
        location.setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false)
        openStart()
        click("Outdoor")
        compose.onAllNodesWithText("Start")[0].performScrollTo().performClick()
        wait("GPS is disabled.")
        click("Cancel")
        // With GPS back on, the same start goes through and the stored arguments have gpsEnabled
        // set.
        location.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        compose.onAllNodesWithText("Start")[0].performScrollTo().performClick()
        compose.waitUntil(5_000) { compose.activity.workoutArgumentsHolder.arguments?.gpsEnabled == true }
    }

    /**
     * Selects the type by its displayName and presses the first Start; the assert compares the
     * type the holder received.
     */
    private fun startLandsOnItsRoute(type: WorkoutType) {
        openStart()
        click(type.displayName)
        compose.onAllNodesWithText("Start")[0].performScrollTo().performClick()
        // The start screen is left for the workout's route, whose arguments are in the holder.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Parameter Panel").fetchSemanticsNodes().isEmpty() }
        assertEquals(type, compose.activity.workoutArgumentsHolder.arguments?.workoutType)
    }

    @Test
    fun indoorStartLandsOnItsRoute() = startLandsOnItsRoute(WorkoutType.INDOOR)

    @Test
    fun recoveryStartLandsOnItsRoute() = startLandsOnItsRoute(WorkoutType.RECOVERY)
}
