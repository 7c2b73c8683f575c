package app.workout2

import badges.BadgeTracker
import java.util.Date
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The seeder's follow-up (kind 12), run once the badge map is loaded: a seven-day streak in the
 * stored workouts unlocks "streak_7".
 */
class WorkoutTaskCoroutine(
    private val tracker: BadgeTracker,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val workouts = tracker.workoutRepository.getAllWorkouts()
        if (tracker.hasSevenDayStreak(workouts)) tracker.unlockBadge("streak_7", Date())
    }
}
