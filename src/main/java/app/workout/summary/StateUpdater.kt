/*
 * Builds a reducer over WorkoutSummaryState that installs one loaded summary, with kind choosing
 * the branch. The workout branch keeps the distance as text without its unit, while the other
 * branch fixes the distance at "0". Both branches copy notes and photos from the summary, store
 * the given id and calendar flag, and clear isLoading. Fields not named in copy, such as error and
 * the dialog flags, pass through unchanged.
 */
package app.workout.summary

import domain.model.DalraVioSummary
import domain.model.WorkoutSummary

/**
 * Reducer that applies a loaded summary and clears isLoading. Kind 0 expects a WorkoutSummary, and
 * any other kind expects a DalraVioSummary, or the cast throws.
 */
class StateUpdater(
    private val source: Any,
    private val workoutId: Long?,
    private val isFromCalendar: Boolean,
    private val kind: Int,
) : (WorkoutSummaryState) -> WorkoutSummaryState {
    override fun invoke(p1: WorkoutSummaryState): WorkoutSummaryState {
        when (kind) {
            0 -> {
                val h = source as WorkoutSummary
                val state = p1
                // Strips the unit suffix, so "5.2 km" becomes "5.2"; text without " km" passes
                // through unchanged.
                val s = h.distance().replace(" km", "")
                val i = h.notes
                val j = h.photos
                return state.copy(
                    workoutSummary = h,
                    dalraVioSummary = null,
                    workoutId = workoutId,
                    isFromCalendar = isFromCalendar,
                    isLoading = false,
                    currentDistance = s,
                    notes = i,
                    photos = j,
                )
            }
            else -> {
                val h = source as DalraVioSummary
                val state = p1
                val h1 = h.notes
                val i = h.photos
                return state.copy(
                    workoutSummary = null,
                    dalraVioSummary = h,
                    workoutId = workoutId,
                    isFromCalendar = isFromCalendar,
                    isLoading = false,
                    currentDistance = "0",
                    notes = h1,
                    photos = i,
                )
            }
        }
    }
}
