package app.routes

import app.workout.ui.UiEvent

/**
 * UI event carrying the picked tab's name as a plain string.
 */
data class SelectTab(val tab: String) : UiEvent
