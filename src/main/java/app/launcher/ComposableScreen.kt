/*
 * Renders the splash or welcome screen for a navigation route, choosing by kind and giving each
 * screen NavigationAction callbacks built on the shared NavHostController.
 */
package app.launcher

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import screens.WelcomeScreen
import splash.SplashScreen

class ComposableScreen(
    val navController: NavHostController,
    val kind: Int,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            // Kind 0 is the splash branch; any other value, including the 1 passed for the welcome
            // route, falls to the welcome branch.
            0 -> {
                // remember keyed on navController keeps the same callback object across
                // recompositions until the controller changes.
                val navigateToWelcome =
                    remember(navController) {
                        NavigationAction(navController, 0)
                    }
                val navigateToMain =
                    remember(navController) {
                        NavigationAction(navController, 1)
                    }
                SplashScreen(
                    navigateToWelcome,
                    navigateToMain,
                    null,
                    null,
                )
            }
            else -> {
                val play =
                    remember(navController) {
                        NavigationAction(navController, 2)
                    }
                WelcomeScreen(play, null, null)
            }
        }
    }
}
