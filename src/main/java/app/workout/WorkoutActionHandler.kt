package app.workout

import O1.b_2
import O1.e_2
import app.data.readOrDefault
import app.data.repository.WorkoutRepository
import app.settings.SettingsRepository
import app.task.WorkoutSummaryCoroutine
import domain.model.WorkoutArguments
import e2.A

/**
 * One handler object serves three unrelated actions. The selector picks the branch and decides how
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
        0 -> {
            val history = receiver as WorkoutHistory
            val workoutSegmentId = extra as String
            val expectedKeyName = extra2 as String
            val segmentsKey = extra3 as e_2<Set<String>>
            val preferences = p1 as b_2
            // The same id as the last recorded one is not counted again. It only goes into the
            // segments set when its stored key name differs from the expected one.
            if (preferences.readOrDefault(WorkoutHistory.lastIdKey, "") == workoutSegmentId) {
                val mostLikelyWorkout = history.findKey(preferences, workoutSegmentId)
                if (mostLikelyWorkout != null && mostLikelyWorkout.a != expectedKeyName) {
                    synchronized(history) {
                        history.removeId(preferences, workoutSegmentId)
                        // The stored set is copied and written back whole rather than changed in
                        // place.
                        val segments = HashSet(preferences.readOrDefault(segmentsKey, HashSet<String>()))
                        segments.add(workoutSegmentId)
                        preferences.f(segmentsKey, segments)
                    }
                }
            } else {
                var count = preferences.readOrDefault(WorkoutHistory.countKey, 0L)
                // When the stored ids are about to reach 30, the lowest id is dropped first.
                if (count + 1L == 30L) {
                    synchronized(history) {
                        // The count is read again inside the lock, so eviction works from the
                        // value current at that point and not the one read before locking.
                        val adjustedCount = preferences.readOrDefault(WorkoutHistory.countKey, 0L)
                        var oldestKeyName = ""
                        var oldestSet: Set<String> = HashSet()
                        var oldestId: String? = null
                        for ((key, value) in preferences.a()) {
                            if (value is Set<*>) {
                                for (segmentId in value as Set<String>) {
                                    // The lowest id is chosen by String.compareTo, which orders by
                                    // character, so "10" sorts before "9".
                                    if (oldestId != null && oldestId.compareTo(segmentId) <= 0) {
                                        continue
                                    }
                                    oldestKeyName = key.a
                                    oldestId = segmentId
                                    oldestSet = value
                                }
                            }
                        }
                        val remaining = HashSet(oldestSet)
                        if (oldestId != null) {
                            remaining.remove(oldestId)
                        }
                        preferences.f(x0.c_2.n0(oldestKeyName), remaining)
                        // Worked example: a stored count of 29 drops to 28 here and is written as
                        // 29 after the new id is added, so the count never reaches 30.
                        count = adjustedCount - 1L
                        preferences.e(WorkoutHistory.countKey, count)
                    }
                }
                val segments = HashSet(preferences.readOrDefault(segmentsKey, HashSet<String>()))
                segments.add(workoutSegmentId)
                preferences.f(segmentsKey, segments)
                preferences.e(WorkoutHistory.countKey, count + 1L)
                // The last id is written at the end, so a repeated call with this id takes the
                // first branch.
                preferences.e(WorkoutHistory.lastIdKey, workoutSegmentId)
            }
            null
        }
        1 -> {
            val scope = receiver as D5.c_2
            val workout = extra as WorkoutRepository
            val preferences = extra2 as SettingsRepository
            val workoutPreferences = extra3 as A
            y5.x_2.n(
                scope,
                null,
                WorkoutSummaryCoroutine(workout, p1 as Long, preferences, workoutPreferences, null),
                3
            )
            Unit
        }
        else -> {
            val cycling = receiver as Function1<WorkoutArguments, Unit>
            val starting = extra as Function1<WorkoutArguments, Unit>
            val paused = extra2 as Function1<WorkoutArguments, Unit>
            val finished = extra3 as Function1<WorkoutArguments, Unit>
            val arguments = p1 as WorkoutArguments
            // Dispatch depends on enum ordinal order, so reordering the subtype constants changes
            // which callback runs. Subtype 0 goes to cycling only when primaryOption is set.
            when (arguments.subtype.ordinal) {
                0 -> if (arguments.primaryOption) cycling(arguments) else starting(arguments)
                1 -> starting(arguments)
                2 -> paused(arguments)
                3 -> finished(arguments)
                else -> throw NoWhenBranchMatchedException()
            }
            Unit
        }
    }
}
