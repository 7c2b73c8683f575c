/*
 * Builds the activity's root composable: kind 0 draws AppNavHost from the activity's holders and
 * repository, and any other kind wraps that same kind 0 content in AppTheme.
 */
package app.launcher

import androidx.compose.runtime.Composable
import app.helpers.AppNavHost
import com.application.MainActivity
import theme.AppTheme

class MainContentLambda(
    val activity: MainActivity,
    val kind: Int,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                AppNavHost(
                    activity.workoutArgumentsHolder,
                    activity.workoutSummaryDataHolder,
                    activity.workoutRepository,
                )
            }
            else -> {
                AppTheme {
                    MainContentLambda(activity, 0)()
                }
            }
        }
    }
}
