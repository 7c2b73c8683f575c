/*
 * Walks a finished recovery workout through the summary screen. Notes and two photos, one from the
 * gallery and one from the camera, are added and a photo is viewed. The workout is saved, which
 * unlocks the Smart Recovery badge, then reopened through WorkoutActionHandler and deleted along
 * with its photo files. Results from other activities are faked by answering the activity's
 * started-for-result intents through its Robolectric shadow. Dialog-scoped matchers and
 * first-match clicks are used because labels such as Save and Delete appear both on the screen and
 * in dialogs.
 */
package app.ui.summary

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import app.workout.WorkoutActionHandler
import app.workout.tracking.openRoot
import com.application.MainActivity
import domain.model.WorkoutSubtype
import domain.model.WorkoutSummary
import domain.model.WorkoutType
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
class SummaryScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Clicks the first node with this text through its semantics action, so it also works on nodes
     * that are not displayed, then waits for idle.
     */
    private fun click(text: String) = compose.onAllNodesWithText(text).onFirst().run { performSemanticsAction(SemanticsActions.OnClick); compose.waitForIdle() }
    /**
     * Matches only inside a dialog, which tells a dialog's Save or Delete apart from the screen's.
     */
    private fun dialog(text: String) { compose.onNode(hasText(text) and hasAnyAncestor(isDialog())).performClick(); compose.waitForIdle() }
    // The delete's coroutine resumes on the main looper, which waitUntil alone doesn't run under Robolectric.
    private fun settle(condition: () -> Boolean) = compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }
    private fun await(text: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun saveWithNotesAndPhotosCountsTheBadgeReopensAndDeletes() {
        val a = compose.activity
        val repo = a.workoutRepository
        // nav is used below to navigate to routes by name.
        val nav = openRoot(compose)
        // A finished recovery workout, as its screen's onFinish leaves it in the holder.
        val start = Instant.now().minusSeconds(1200)
        a.workoutSummaryDataHolder.summary = WorkoutSummary(WorkoutType.RECOVERY, WorkoutSubtype.DEFAULT, start, start.plusSeconds(1200),
            1200, 0f, 90, emptyList(), "", emptyList(), false, false)
        // Navigation has to run on the UI thread.
        compose.runOnUiThread { nav.navigate("workout_summary") }
        await("Edit Notes")
        click("Edit Notes")
        compose.onNode(hasSetTextAction()).performTextReplacement("Easy stretch")
        dialog("Save")
        click("Add Photo")
        dialog("Gallery")
        val picked = File(a.cacheDir, "picked.jpg").apply { writeText("jpeg") }
        val shadow = shadowOf(a)
        // Answers the gallery pick with a file Uri pointing to a real cached file; a Remove button
        // then appears for the photo.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        await("Remove")
        // A camera shot: the TakePicture intent's output Uri (the FileProvider's) is written, then answered.
        shadowOf(a.application).grantPermissions(android.Manifest.permission.CAMERA)
        // Camera is chosen and its Allow dialog accepted, which starts the capture intent read
        // next.
        click("Add Photo"); dialog("Camera"); dialog("Allow")
        val shot = shadow.nextStartedActivityForResult.intent
        // The file named by the output Uri's last path segment is created in cacheDir before the
        // result is answered, so the photo actually exists.
        File(a.cacheDir, shot.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!).writeText("jpeg")
        shadow.receiveResult(shot, Activity.RESULT_OK, null)
        // Two Remove buttons mean both photos are attached.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Remove").fetchSemanticsNodes().size == 2 }
        // A photo opens the full-screen viewer; its close button returns to the summary.
        compose.onAllNodesWithContentDescription("Photo").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        compose.waitUntil(5_000) { compose.onAllNodes(isDialog()).fetchSemanticsNodes().isNotEmpty() }
        // The viewer's only Button-role node inside the dialog is taken to be its close button.
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasAnyAncestor(isDialog())).performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty() }
        click("Save")
        // Saving is asynchronous, so the repository is polled until the row appears; single() then
        // requires exactly one row.
        compose.waitUntil(5_000) { runBlocking { repo.getAllWorkouts() }.isNotEmpty() }
        val saved = runBlocking { repo.getAllWorkouts() }.single()
        assertEquals("Easy stretch", saved.note)
        assertEquals(2, saved.photos!!.size)
        // The save counted the recovery session: the Badges tab shows Smart Recovery unlocked.
        compose.runOnUiThread { nav.navigate("main") }
        click("Badges")
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Smart Recovery"))
        await("Unlocked")
        // At least one other badge still reads Locked, so the Unlocked label is not shown on every
        // badge.
        assertTrue(compose.onAllNodesWithText("Locked").fetchSemanticsNodes().isNotEmpty())
        click("Smart Recovery")
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Unlocked on:", substring = true).fetchSemanticsNodes().isNotEmpty() }
        dialog("OK")
        // Reopened as the calendar and map tabs do (WorkoutActionHandler selector 1).
        compose.runOnUiThread { WorkoutActionHandler(MainScope(), repo, a.workoutSummaryDataHolder, nav, 1)(saved.id) }
        await("Easy stretch")
        await("Remove")
        // Cancelling first must keep the row; the second Delete then confirms.
        click("Delete")
        await("Delete workout?")
        dialog("Cancel")
        assertEquals(1, runBlocking { repo.getAllWorkouts() }.size)
        click("Delete")
        await("Delete workout?")
        dialog("Delete")
        settle { runBlocking { repo.getAllWorkouts() }.isEmpty() }
        // The first photo's file is removed along with the workout.
        assertFalse(File(Uri.parse(saved.photos!![0]).path!!).exists())
        // Deleting leaves the summary (ResetNavAction 0): the holder is cleared.
        settle { a.workoutSummaryDataHolder.summary == null && nav.currentDestination?.route != "workout_summary" }
    }
}
