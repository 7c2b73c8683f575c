package screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.nav.BadgesItem
import app.nav.CalendarItem
import app.nav.BottomNavItem
import app.nav.HomeItem
import app.nav.MapItem
import app.nav.StartItem
import domain.model.WorkoutArguments
import nav.NavItemIcon
import nav.NavItemLabel
import theme.ColorPalette

private val bottomItems: List<BottomNavItem> =
    listOf(HomeItem.HOME, StartItem.START, CalendarItem.CALENDAR, MapItem.MAP, BadgesItem.BADGES)

// The main screen: the five tabs of app/nav in a bottom bar over their own NavHost.
@Composable
fun MainScreen(
    modifier: Modifier?,
    openWorkout: (WorkoutArguments) -> Unit,
    openIndoorWorkout: (WorkoutArguments) -> Unit,
    openDalraVio: (WorkoutArguments) -> Unit,
    openRecoveryWorkout: (WorkoutArguments) -> Unit,
    onSummaryReady: (Any?) -> Any?,
    tabController: NavHostController?,
) {
    val navController = tabController ?: rememberNavController()
    val entry by navController.currentBackStackEntryAsState()
    val selectedItem = bottomItems.firstOrNull { it.route == entry?.destination?.route } ?: HomeItem.HOME
    Scaffold(
        modifier = modifier ?: Modifier,
        containerColor = ColorPalette.background,
        bottomBar = {
            NavigationBar(containerColor = ColorPalette.surface) {
                for (item in bottomItems) {
                    NavigationBarItem(
                        selected = false,
                        onClick = {
                            navController.navigate(item.route) {
                                popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                                launchSingleTop = true
                                restoreState = true
                            }
                        },
                        icon = { NavItemIcon(item, selectedItem) },
                        label = { NavItemLabel(item, selectedItem) },
                    )
                }
            }
        },
    ) { padding ->
        NavHost(navController, HomeItem.HOME.route, Modifier.padding(padding)) {
            composable(HomeItem.HOME.route) { app.dashboard.HomeScreen(openWorkout, openIndoorWorkout, openDalraVio, openRecoveryWorkout) }
            composable(StartItem.START.route) { app.workout.edit.StartScreen(openWorkout, openIndoorWorkout, openDalraVio, openRecoveryWorkout) }
            composable(CalendarItem.CALENDAR.route) { app.calendar.CalendarScreen({ onSummaryReady(it) }) }
            composable(MapItem.MAP.route) { app.helpers.RouteListScreen(onReady = { onSummaryReady(it.toLong()) }, onCancel = { navController.navigate(StartItem.START.route) }) }
            composable(BadgesItem.BADGES.route) { app.workout.ui2.BadgesScreen() }
        }
    }
}

