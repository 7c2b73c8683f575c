/*
 * Provides one reducer that takes a state object and returns a copy with elapsedTimeSeconds set to
 * first and calories set to second; kind picks which of five state types the argument is cast to.
 */
package app.dalravio

import cardio.CardioState
import distance.DistanceWorkoutState
import timed.TimedWorkoutState
import tracking.TrackingState

// Writes elapsed time and calories into the state selected by kind.
class ParamStateReducer(val first: Int, val second: Int, val kind: Int) : (Any) -> Any {
    /**
     * Any kind other than 0 to 3 is treated as DistanceWorkoutState. A state whose type does not
     * match kind throws ClassCastException at the cast.
     */
    override fun invoke(p1: Any): Any =
        when (kind) {
            0 -> (p1 as DalraVioState).copy(elapsedTimeSeconds = first, calories = second)
            1 -> (p1 as TrackingState).copy(elapsedTimeSeconds = first, calories = second)
            2 -> (p1 as CardioState).copy(elapsedTimeSeconds = first, calories = second)
            3 -> (p1 as TimedWorkoutState).copy(elapsedTimeSeconds = first, calories = second)
            else -> (p1 as DistanceWorkoutState).copy(elapsedTimeSeconds = first, calories = second)
        }
}
