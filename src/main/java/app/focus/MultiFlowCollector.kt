/*
 * Receives values from several flows and routes each one to a handler picked by kind. target is
 * cast to the matching holder: a list of live interactions, a view model, or a navigation
 * callback. Two branches rebuild view model state from a whole list each time one arrives. Badges
 * are filtered by the selected tab, and workout records are filtered and turned into display rows
 * with formatted date, distance, duration and pace. Every kind not matched explicitly, including 0
 * to 2, is treated as a list of workout records.
 */
package app.focus

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.workout.ui2.BadgeTab
import app.workout.ui2.BadgesViewModel
import app.dashboard.NavigateToWorkout
import app.routes.RouteItem
import app.routes.RouteListViewModel
import app.data.entity.WorkoutRecord
import app.workout.ui.BaseViewModel
import app.workout.ui.UiEvent
import app.workout.ui.UiState
import domain.model.Badge
import domain.model.BadgeStatus
import domain.model.WorkoutType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class MultiFlowCollector(
    val kind: Int,
    val target: Any,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            3 -> {
                val interaction = value as Interaction
                @Suppress("UNCHECKED_CAST")
                val list = target as SnapshotStateList<Interaction>
                // Start interactions are added, and each end interaction removes the start it
                // refers to, so the list holds only hovers, focuses and presses still in progress;
                // other interaction types are ignored.
                when (interaction) {
                    is HoverInteraction.Enter -> list.add(interaction)
                    is HoverInteraction.Exit -> list.remove(interaction.enter)
                    is FocusInteraction.Focus -> list.add(interaction)
                    is FocusInteraction.Unfocus -> list.remove(interaction.focus)
                    is PressInteraction.Press -> list.add(interaction)
                    is PressInteraction.Release -> list.remove(interaction.press)
                    is PressInteraction.Cancel -> list.remove(interaction.press)
                }
            }
            4 -> {
                val event = value as UiEvent
                (target as BaseViewModel<UiState, UiEvent>).onEvent(event)
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<Badge>
                val vm = target as BadgesViewModel
                val currentState = vm.uiState.value
                // The tab is read when a list arrives, so in this branch a tab change takes effect
                // with the next emission.
                val tab = currentState.selectedTab
                
                val filteredBadges = when (tab) {
                    BadgeTab.ALL -> list
                    BadgeTab.UNLOCKED -> list.filter { it.status == BadgeStatus.UNLOCKED }
                    BadgeTab.LOCKED -> list.filter { it.status == BadgeStatus.LOCKED }
                }
                
                // unlockedCount counts the unfiltered list. With 5 badges, 2 of them unlocked, and
                // the LOCKED tab selected, 3 badges are shown and the count is 2. The shown badges
                // are ordered by id.
                vm.uiState.value = vm.uiState.value.copy(
                    badges = filteredBadges.sortedBy { it.id }, 
                    unlockedCount = list.count { it.status == BadgeStatus.UNLOCKED },
                )
            }
            6 -> {
                val event = value as NavigateToWorkout
                @Suppress("UNCHECKED_CAST")
                val navigateAction = target as (Any?) -> Unit
                // Only the workout arguments of the event reach the callback.
                navigateAction(event.workoutArguments)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val workouts = value as List<WorkoutRecord>
                val viewModel = target as RouteListViewModel
                
                // Only outdoor workouts with at least one route point are kept; every record that
                // reaches the chip test or the mapping must have a non-null subtype.
                val mappedRoutes = workouts.filter { 
                    it.workoutType == WorkoutType.OUTDOOR && !it.routePoints.isNullOrEmpty()
                }.filter { workout ->
                    val selectedChip = viewModel.selectedFilter.value
                    val searchQuery = viewModel.searchQuery
                    // Chip matching ignores case on the subtype name. Run excludes names
                    // containing Treadmill, Walk excludes Nordic, Cycle accepts Cycle or Bike, and
                    // any other chip value lets everything through.
                    val matchesChip = when (selectedChip) {
                        "Run" -> workout.workoutSubtype!!.name.contains("Run", true) && !workout.workoutSubtype!!.name.contains("Treadmill", true)
                        "Walk" -> workout.workoutSubtype!!.name.contains("Walk", true) && !workout.workoutSubtype!!.name.contains("Nordic", true)
                        "Cycle" -> workout.workoutSubtype!!.name.contains("Cycle", true) || workout.workoutSubtype!!.name.contains("Bike", true)
                        else -> true
                    }
                    
                    if (!matchesChip) {
                        false
                    } else if (searchQuery.value.isBlank()) {
                        true
                    } else {
                        // A non-blank query matches the subtype name or the start date formatted
                        // as MMM dd, yyyy in the default locale, ignoring case in both.
                        val typeMatches = workout.workoutSubtype!!.name.contains(searchQuery.value, true)
                        // the date is only formatted when the type does not match
                        typeMatches || SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(Date.from(workout.startTimestamp)).contains(searchQuery.value, true)
                    }
                }.map { workout ->
                    val date = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(Date.from(workout.startTimestamp))
                    val distKm = workout.distanceInMeters.toDouble() / 1000.0
                    
                    // Duration is split into hours, minutes and seconds: 3725 s gives 1, 2, 5 and
                    // shows 01:02:05, while 605 s has no hours and shows 10:05.
                    val h = workout.durationInSeconds / 3600
                    val m = (workout.durationInSeconds % 3600) / 60
                    val s = workout.durationInSeconds % 60
                    val durationStr = if (h > 0) String.format("%02d:%02d:%02d", h, m, s) else String.format("%02d:%02d", m, s)
                    
                    // Pace is seconds per kilometre: 1500 s over 5000 m gives 300, shown as 5:00 /
                    // km. Zero distance is handled separately so the division never runs on it.
                    val paceStr = if (workout.distanceInMeters == 0) {
                        "0:00 / km"
                    } else {
                        val avgPaceVal = (workout.durationInSeconds / distKm).toInt()
                        String.format("%d:%02d / km", avgPaceVal / 60, avgPaceVal % 60)
                    }

                    RouteItem(
                        workout.id, 
                        workout.workoutSubtype!!.name, 
                        date, 
                        "%.2f km".format(distKm), 
                        durationStr, 
                        paceStr, 
                        "${workout.callories} kcal"
                    )
                }
                // Loading ends, and the routes replace the previous list on every emission.
                viewModel.uiState.update { 
                    it.copy(isLoading = false, routes = mappedRoutes) 
                }
            }
        }
    }
}
