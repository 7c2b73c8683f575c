package app.launcher

import androidx.compose.runtime.Composer
import com.application.MainActivity
import navigation.AppNavHost
import theme.AppTheme

class MainContentLambda(
    val activity: MainActivity,
    val kind: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Kind 0 draws the navigation host with the activity's holders and repository. Any other
        // kind wraps a kind 0 lambda in AppTheme.
        when (kind) {
            0 -> {
                // Skip when nothing changed and the composer allows skipping.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    AppNavHost(
                        activity.workoutArgumentsHolder,
                        activity.workoutSummaryDataHolder,
                        activity.workoutRepository,
                        composer,
                        0,
                    )
                }
            }
            else -> {
                // Same skip check as kind 0, so an unchanged theme wrapper does not recompose its
                // content.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The themed content is a new kind 0 instance bound to the same activity.
                    AppTheme(
                        c0.f_2.b(-282897472, MainContentLambda(activity, 0), composer),
                        composer,
                        6,
                    )
                }
            }
        }
    }
}
