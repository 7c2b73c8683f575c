package app.focus

import android.os.Build
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.Final
import app.workout.ui2.BadgeTab
import app.workout.ui2.BadgesViewModel
import app.dashboard.NavigateToWorkout
import app.routes.RouteItem
import app.routes.RouteListViewModel
import app.workout.ui.BaseViewModel
import app.workout.ui.UiEvent
import domain.model.Badge
import domain.model.BadgeStatus
import domain.model.WorkoutType
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * One collector serves several flows, picking the branch by kind. target and value must have the
 * types that branch casts to, or the cast throws ClassCastException.
 */
class MultiFlowCollector(
    val kind: Int,
    val target: Any,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val scale = (value as Number).toFloat()
                (target as AnimationScaleHolder).durationScale.setScaleFactor(scale)
            }
            1 -> {
                val store = target as DataStoreImpl<*>
                // Once the cache has reached the Final state, emissions no longer trigger a
                // re-read.
                if (store.inMemoryCache.currentState !is Final<*>) {
                    store.readDataAndUpdateCache(true)
                }
            }
            2 -> {
                val inputManager = target as TextInputMethodManager
                // The handwriting call is only made on API 34 and above. On older versions the
                // emission does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    StylusHandwritingApi34.startStylusHandwriting(inputManager.inputMethodManager, inputManager.view)
                }
            }
            3 -> {
                val interaction = value as Interaction
                @Suppress("UNCHECKED_CAST")
                val list = target as SnapshotStateList<Interaction>
                // Each end event removes its matching start event, so the list holds only
                // interactions still in progress. Removing a start that is absent does nothing,
                // and other interaction types are ignored.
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
                (target as BaseViewModel).onEvent(event)
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<Badge>
                val vm = target as BadgesViewModel
                val currentState = vm.uiState.value
                // The tab is read when the list arrives, so changing tabs does not refilter until
                // the next emission.
                val tab = currentState.selectedTab
                
                val filteredBadges = when (tab) {
                    BadgeTab.ALL -> list
                    BadgeTab.UNLOCKED -> list.filter { it.status == BadgeStatus.UNLOCKED }
                    BadgeTab.LOCKED -> list.filter { it.status == BadgeStatus.LOCKED }
                }
                
                // unlockedCount is taken over the whole list, not the filtered one, so it stays
                // the same on every tab. Badges are shown in ascending id order.
                vm.uiState.value = vm.uiState.value.copy(
                    badges = filteredBadges.sortedBy { it.id }, 
                    unlockedCount = list.count { it.status == BadgeStatus.UNLOCKED },
                )
            }
            6 -> {
                val event = value as NavigateToWorkout
                @Suppress("UNCHECKED_CAST")
                val navigateAction = target as (Any?) -> Unit
                navigateAction(event.workoutArguments)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val workouts = value as List<WorkoutRecord>
                val viewModel = target as RouteListViewModel
                
                // Only outdoor workouts that have a route can be listed.
                val mappedRoutes = workouts.filter { 
                    it.workoutType == WorkoutType.OUTDOOR && it.hasRoute
                }.filter { workout ->
                    val selectedChip = viewModel.selectedFilter.value
                    val searchQuery = viewModel.searchQuery
                    // Matching is case-insensitive. "Run" excludes treadmill names, "Walk"
                    // excludes "Nordic", and "Cycle" accepts either "Cycle" or "Bike". Any other
                    // chip value matches everything.
                    val matchesChip = when (selectedChip) {
                        "Run" -> workout.activity.name.contains("Run", true) && !workout.activity.name.contains("Treadmill", true)
                        "Walk" -> workout.activity.name.contains("Walk", true) && !workout.activity.name.contains("Nordic", true)
                        "Cycle" -> workout.activity.name.contains("Cycle", true) || workout.activity.name.contains("Bike", true)
                        else -> true
                    }
                    
                    if (!matchesChip) {
                        false
                    } else if (searchQuery.value.isBlank()) {
                        true
                    } else {
                        val typeMatches = workout.activity.name.contains(searchQuery.value, true)
                        // the date is only formatted when the type does not match
                        typeMatches || SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(workout.startTime).contains(searchQuery.value, true)
                    }
                }.map { workout ->
                    val date = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(workout.startTime)
                    // For example, 5230 m becomes 5.23 km and is shown as "5.23 km".
                    val distKm = workout.distanceMeters.toDouble() / 1000.0
                    
                    // For example, 3725 s gives h=1, m=2, s=5, shown as "01:02:05". Under an hour,
                    // 725 s shows as "12:05".
                    val h = workout.durationSeconds / 3600
                    val m = (workout.durationSeconds % 3600) / 60
                    val s = workout.durationSeconds % 60
                    val durationStr = if (h > 0) String.format("%02d:%02d:%02d", h, m, s) else String.format("%02d:%02d", m, s)
                    
                    // Zero distance is shown as a fixed pace rather than dividing by zero.
                    val paceStr = if (workout.distanceMeters == 0) {
                        "0:00 / km"
                    } else {
                        // This is seconds per km, truncated. For example, 1800 s over 5 km gives
                        // 360, shown as "6:00 / km".
                        val avgPaceVal = (workout.durationSeconds / distKm).toInt()
                        String.format("%d:%02d / km", avgPaceVal / 60, avgPaceVal % 60)
                    }

                    RouteItem(
                        workout.id, 
                        workout.activity.name, 
                        date, 
                        "%.2f km".format(distKm), 
                        durationStr, 
                        paceStr, 
                        "${workout.calories} kcal"
                    )
                }
                // The loading flag is cleared in the same update that replaces the routes.
                viewModel.uiState.update { 
                    it.copy(isLoading = false, routes = mappedRoutes) 
                }
            }
        }
    }
}
