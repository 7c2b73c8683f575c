/*
 * Keeps badge definitions and their progress in memory, adds progress from each recorded workout,
 * and writes the whole set to the badge repository. On construction it launches BadgeCatalogSeeder
 * on its scope, which loads stored badges or defines and saves the catalog. While badges is still
 * empty, addProgress finds no entry and drops the workout's amounts. recordWorkout turns a workout
 * into addProgress calls by badge id. Each call clamps the total at the target, unlocks a locked
 * badge that reaches it, and launches a save on the scope, which runs one task at a time.
 */
package badges

import androidx.room.CoroutinesRoom
import app.data.dao.NoteCallable
import app.data.entity.BadgeRecord
import app.data.entity.WorkoutRecord
import domain.model.Badge
import domain.model.BadgeCategory
import domain.model.BadgeProgress
import domain.model.BadgeStatus
import domain.model.WorkoutType
import app.data.repository.BadgeRepository
import app.data.repository.WorkoutRepository
import app.workout2.WorkoutTaskCoroutine
import java.util.Calendar
import java.util.Date
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class BadgeTracker(
    internal val workoutRepository: WorkoutRepository,
    private val badgeRepository: BadgeRepository,
) {
    internal val scope =
        CoroutineScope(
            // One save at a time, in launch order, so a later save is never overwritten by an earlier one.
            Dispatchers.Default.limitedParallelism(1) + SupervisorJob()
        )

    internal val badges = mutableMapOf<String, Badge>()
    /**
     * Holds one Progress per known badge id; addProgress ignores an id without an entry here, even
     * when the badge itself exists.
     */
    private val progress = mutableMapOf<String, Progress>()

    init {
        scope.launch { BadgeCatalogSeeder(this@BadgeTracker).seed() }
    }

    internal fun hasSevenDayStreak(workouts: List<WorkoutRecord>): Boolean {
        if (workouts.size < 7) return false
        val dates = workouts.mapNotNull { it.date }
            .map { date ->
                val cal = Calendar.getInstance()
                cal.time = date
                // Truncating to midnight in the default time zone makes two workouts on one
                // calendar day equal, so distinct keeps only one of them.
                cal.set(Calendar.HOUR_OF_DAY, 0)
                cal.set(Calendar.MINUTE, 0)
                cal.set(Calendar.SECOND, 0)
                cal.set(Calendar.MILLISECOND, 0)
                cal.time
            }
            .distinct()
            .sorted()

        // Null dates and extra workouts on the same day were removed above, so fewer than seven
        // distinct days cannot hold a streak.
        if (dates.size < 7) return false

        var streak = 1
        var maxStreak = 1
        for (index in 1 until dates.size) {
            // Rounded so that days shortened or lengthened by a clock change still count as one
            val diffDays = Math.round((dates[index].time - dates[index - 1].time) / (1000.0 * 60 * 60 * 24)).toInt()
            // For days 1, 2, 3 and 5, the diffs of 1 raise streak to 3, then the gap of 2 resets
            // it to 1; seven consecutive days return true on the sixth diff.
            if (diffDays == 1) {
                streak += 1
                maxStreak = max(maxStreak, streak)
            } else {
                streak = 1
            }

            if (maxStreak >= 7) return true
        }

        return maxStreak >= 7
    }

    internal suspend fun loadBadges() {
        val storedBadges = badgeRepository.getAllBadges()
        storedBadges.forEach { record ->
            badges[record.id] = record
            progress[record.id] = Progress()
        }
    }

    internal suspend fun unlockBadge(
        id: String,
        date: Date,
    ) {
        // Unknown ids and badges already unlocked change nothing and skip the save. Otherwise
        // current is set to target and the save runs inline rather than being launched.
        val badge = badges[id] ?: return
        if (badge.status == BadgeStatus.UNLOCKED) return

        badges[id] = badge.copy(
            status = BadgeStatus.UNLOCKED,
            progress = BadgeProgress(current = badge.progress.target, target = badge.progress.target),
            unlockDate = date,
            lastStatusChangeDate = date,
        )
        saveBadges()
    }

    internal fun defineBadge(
        id: String,
        title: String,
        description: String,
        category: BadgeCategory,
        target: Int,
    ) {
        // Replaces any badge with the same id, locked at 0 progress; nothing is stored until
        // saveBadges runs.
        badges[id] = Badge(
            id = id,
            title = title,
            description = description,
            category = category,
            status = BadgeStatus.LOCKED,
            progress = BadgeProgress(current = 0, target = target), unlockDate = null, lastStatusChangeDate = null,
        )
        progress[id] = Progress()
    }

    internal suspend fun saveBadges() {
        // sortedBy is stable, so badges with equal targets keep the map's insertion order.
        val records = badges.values
            .sortedBy { it.progress.target }
            .map { badge ->
                BadgeRecord(
                    id = badge.id,
                    title = badge.title,
                    description = badge.description,
                    category = badge.category,
                    status = badge.status,
                    currentProgress = badge.progress.current,
                    targetProgress = badge.progress.target,
                    unlockDate = badge.unlockDate,
                    lastStatusChangeDate = badge.lastStatusChangeDate,
                )
            }
        val dao = badgeRepository.dao
        CoroutinesRoom.execute(dao.database, true, NoteCallable(0, dao, records))
    }

    fun recordWorkout(
        workoutType: WorkoutType,
        durationMinutes: Int,
        distanceMeters: Int,
    ) {
        val now = Date()

        addProgress("first_workout", 1, now)
        if (workoutType == WorkoutType.OUTDOOR) {
            addProgress("first_outdoor_route", 1, now)
            addProgress("vintage_sampler", 1, now)
        }
        if (workoutType == WorkoutType.GYM) {
            addProgress("first_gym_session", 1, now)
        }
        if (workoutType == WorkoutType.RECOVERY) {
            addProgress("smart_recovery", 1, now)
        }
        if (durationMinutes >= 60) {
            // The whole duration is added, so one session of 60 minutes or more fills the
            // 60-minute target, while shorter sessions add nothing.
            addProgress("hour_of_power", durationMinutes, now)
        }
        val distanceKm = distanceMeters / 1000.0
        if (distanceKm > 0) {
            // A distanceMeters of 7500 gives 7.5 km, and 7500 is added to each distance badge,
            // taking a fresh 5k_classic to its 5000 cap but 10k_vintage only to 7500.
            addProgress("5k_classic", (distanceKm * 1000).toInt(), now)
            addProgress("10k_vintage", (distanceKm * 1000).toInt(), now)
            addProgress("half_marathon_spirit", (distanceKm * 1000).toInt(), now)
            addProgress("long_haul", (distanceKm * 1000).toInt(), now)
        }
        // Streak 7 is checked on the stored workouts' days; the longer streaks add 1 per workout.
        if (progress["streak_7"] != null) {
            scope.launch(block = WorkoutTaskCoroutine(this, null, 12))
            addProgress("streak_30", 1, now)
            addProgress("streak_90", 1, now)
        }
        addProgress("daily_dozen_week", 1, now)
        addProgress("consistent_twelve", 1, now)
        addProgress("marathon_month", 60, now)
    }

    private fun addProgress(
        id: String,
        amount: Int,
        date: Date,
    ) {
        val badge = badges[id] ?: return
        progress[id] ?: return
        // For current 3000 of 5000 plus 4000, min(7000, 5000) gives 5000, which unlocks the badge
        // if it is locked. Only a LOCKED badge unlocks, so unlockDate keeps its first value, while
        // lastStatusChangeDate moves on every call.
        val nextCurrent = min(badge.progress.current + amount, badge.progress.target)
        val unlocked = nextCurrent >= badge.progress.target && badge.status == BadgeStatus.LOCKED

        badges[id] = badge.copy(
            status = if (unlocked) BadgeStatus.UNLOCKED else badge.status,
            progress = BadgeProgress(current = nextCurrent, target = badge.progress.target),
            unlockDate = if (unlocked) date else badge.unlockDate,
            lastStatusChangeDate = date,
        )
        scope.launch { saveBadges() }
    }
}
