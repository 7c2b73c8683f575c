/*
 * Stores a chosen workout's arguments in the shared holder, then navigates to the route selected
 * by kind.
 */
package app.launcher

import androidx.navigation.NavHostController
import holder.WorkoutArgumentsHolder
import domain.model.WorkoutArguments

class WorkoutNavigator(
    val argumentsHolder: WorkoutArgumentsHolder,
    val navController: NavHostController,
    val kind: Int,
) : Function1<WorkoutArguments, Unit> {
    override fun invoke(config: WorkoutArguments) {
        // Assigned before navigate, so the destination finds the config already in the holder.
        argumentsHolder.arguments = config
        navController.navigate(
            when (kind) {
                0 -> "workout"
                1 -> "indoor_workout"
                2 -> "gym_workout"
                else -> "recovery_workout"
            },
        )
    }
}
