package app.workout

import androidx.navigation.NavHostController
import app.data.repository.WorkoutRepository
import app.task.WorkoutSummaryCoroutine
import domain.model.WorkoutArguments
import holder.WorkoutSummaryDataHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One handler object serves two unrelated actions. The selector picks the branch and decides how
 * receiver, the extras and p1 are cast, so a selector paired with the wrong arguments fails with
 * ClassCastException.
 */
class WorkoutActionHandler(
    val receiver: Any?,
    val extra: Any?,
    val extra2: Any?,
    val extra3: Any?,
    val selector: Int,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (selector) {
        1 -> {
            val scope = receiver as CoroutineScope
            val workout = extra as WorkoutRepository
            val preferences = extra2 as WorkoutSummaryDataHolder
            val workoutPreferences = extra3 as NavHostController
            scope.launch {
                WorkoutSummaryCoroutine(workout, p1 as Long, preferences, workoutPreferences)
            }
            Unit
        }
        else -> {
            val cycling = receiver as Function1<WorkoutArguments, Unit>
            val starting = extra as Function1<WorkoutArguments, Unit>
            val paused = extra2 as Function1<WorkoutArguments, Unit>
            val finished = extra3 as Function1<WorkoutArguments, Unit>
            val arguments = p1 as WorkoutArguments
            // Dispatch depends on enum ordinal order, so reordering the type constants changes
            // which callback runs. Type 0 goes to cycling only when GPS is enabled.
            when (arguments.workoutType.ordinal) {
                0 -> if (arguments.gpsEnabled) cycling(arguments) else starting(arguments)
                1 -> starting(arguments)
                2 -> paused(arguments)
                3 -> finished(arguments)
                else -> throw NoWhenBranchMatchedException()
            }
            Unit
        }
    }
}
