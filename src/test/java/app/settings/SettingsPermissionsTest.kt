/*
 * Walks the settings screen in the running app. Turning auto-pause off is persisted and still
 * shows off after the activity is recreated. The location permission's denied and granted outcomes
 * are both shown on screen and stored in the SettingsRepository the component gives as provider14.
 */
package app.settings

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.data.repository.SettingsRepository
import com.application.MainActivity
import com.application.TrainingApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsPermissionsTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun settings() = (compose.activity.application as TrainingApp).component.provider14.get() as SettingsRepository

    @Test
    fun autoPauseStaysOffAndTheLocationResultIsStored() {
        waitFor("Get started")
        compose.onNodeWithText("Get started").performClick()
        // The Action button leads to the screen that shows Auto-pause.
        compose.onNodeWithContentDescription("Action button").performClick()
        waitFor("Auto-pause")
        // Auto-pause is taken to be the third toggleable node on this screen; if the toggles are
        // reordered, the index must follow.
        compose.onAllNodes(isToggleable())[2].performClick()
        compose.waitUntil(5_000) { !runBlocking { settings().isAutoPauseEnabled() } }
        // Recreating the activity checks that the off state is read back from storage rather than
        // kept in memory.
        compose.activityRule.scenario.recreate()
        waitFor("Auto-pause")
        compose.onAllNodes(isToggleable())[2].assertIsOff()

        compose.onNodeWithText("Permissions").performClick()
        compose.onNodeWithText("Allow Location").performClick()
        compose.runOnIdle {
            // Answers the last permission request as denied by calling the activity's callback
            // with that request's own code.
            val request = shadowOf(compose.activity).lastRequestedPermission
            compose.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        waitFor("Location: Denied")
        assertEquals(false, runBlocking { settings().isLocationPermissionGranted() })
        // Once the permission is granted at the application level, pressing Allow Location again
        // must report Granted.
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        compose.onNodeWithText("Allow Location").performClick()
        waitFor("Location: Granted")
        assertEquals(true, runBlocking { settings().isLocationPermissionGranted() })
    }
}
