/*
 * Immutable snapshot of the route list screen, exposed as UiState.
 */
package app.routes

import app.workout.ui.UiState

data class MapState(
    val isLoading: Boolean,
    val routes: List<RouteItem>,
    val selectedTab: String = "All",
    val searchQuery: String = "",
) : UiState
