package com.application

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.data.repository.SettingsRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun firstLaunchWelcomesOnceThenOpensTheTabs() {
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Get started").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Get started").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Calendar").performClick()
        compose.waitForIdle()
        // The tab's own content is shown under the bar: the calendar's month totals.
        assertEquals(1, compose.onAllNodesWithText("Workouts").fetchSemanticsNodes().size)
        // The first launch is recorded, so a later start goes to the tabs; the activity is injected
        // with the app component's singletons.
        val component = (compose.activity.application as TrainingApp).component
        assertEquals(false, runBlocking { (component.provider14.get() as SettingsRepository).isFirstLaunch() })
        assertEquals(component.provider1.get(), compose.activity.workoutSummaryDataHolder)
    }
}
