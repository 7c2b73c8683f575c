/*
 * Fills the badge tracker with its fixed catalog when storage holds no badges, then launches a
 * WorkoutTaskCoroutine on the tracker's scope. seed first loads stored badges into the tracker.
 * Only an empty result leads to defining every catalog entry and saving them together. A store
 * holding even one badge keeps its contents and gets no new definitions. The coroutine is launched
 * on both paths.
 */
package badges

import domain.model.BadgeCategory
import app.workout2.WorkoutTaskCoroutine
import kotlinx.coroutines.launch

class BadgeCatalogSeeder(private val tracker: BadgeTracker) {
    suspend fun seed() {
        tracker.loadBadges()
        if (tracker.badges.isEmpty()) {
            tracker.defineBadge("first_workout", "First Workout", "Complete your first workout", BadgeCategory.STARTER_SET, 1)
            tracker.defineBadge("first_outdoor_route", "First Outdoor Route", "Complete your first outdoor workout", BadgeCategory.STARTER_SET, 1)
            tracker.defineBadge("first_gym_session", "First Gym Session", "Complete your first gym workout", BadgeCategory.STARTER_SET, 1)
            tracker.defineBadge("one_week_active", "One Week Active", "Stay active for one week", BadgeCategory.STARTER_SET, 7)

            // Distance targets are in meters, matching the meter amounts recordWorkout adds: 5 km
            // is 5000 and 21.1 km is 21100.
            tracker.defineBadge("5k_classic", "5K Classic", "Run 5 kilometers", BadgeCategory.DISTANCE_MILESTONES, 5000)
            tracker.defineBadge("10k_vintage", "10K Vintage", "Run 10 kilometers", BadgeCategory.DISTANCE_MILESTONES, 10000)
            tracker.defineBadge("half_marathon_spirit", "Half Marathon Spirit", "Run 21.1 kilometers", BadgeCategory.DISTANCE_MILESTONES, 21100)

            tracker.defineBadge("hour_of_power", "Hour of Power", "Workout for 60 minutes", BadgeCategory.TIME_MINUTES, 60)
            // The target is in minutes: 26.2 hours is 26 × 60 plus 0.2 × 60, so 1560 + 12 = 1572.
            tracker.defineBadge("marathon_month", "Marathon Month", "Workout for 26.2 hours in a month", BadgeCategory.TIME_MINUTES, 60 * 26 + 12)

            tracker.defineBadge("consistent_twelve", "Consistent Twelve", "Workout 12 days in a row", BadgeCategory.COUNT_CONSISTENCY, 12)
            tracker.defineBadge("daily_dozen_week", "Daily Dozen Week", "Workout every day for a week", BadgeCategory.COUNT_CONSISTENCY, 7)

            tracker.defineBadge("all_rounder", "All-Rounder", "Complete 6 different types of activities per month", BadgeCategory.VARIETY_COLLECTIONS, 6)
            tracker.defineBadge("vintage_sampler", "Vintage Sampler", "Complete your first GPS training", BadgeCategory.VARIETY_COLLECTIONS, 1)

            tracker.defineBadge("long_haul", "Long Haul", "Complete a route longer than 20km", BadgeCategory.ROUTE_BASED_GPS, 20000)
            tracker.defineBadge("explorer", "Explorer", "Complete 10 different GPS routes", BadgeCategory.ROUTE_BASED_GPS, 10)

            tracker.defineBadge("steel_stacker", "Steel Stacker", "Lift 1000kg total weight in a session", BadgeCategory.GYM_VOLUME, 1000)
            tracker.defineBadge("pr_day", "PR Day", "Set a personal record", BadgeCategory.GYM_VOLUME, 1)

            tracker.defineBadge("streak_7", "Streak 7", "Maintain a 7-day workout streak", BadgeCategory.STREAK_MILESTONES, 7)
            tracker.defineBadge("streak_30", "Streak 30", "Maintain a 30-day workout streak", BadgeCategory.STREAK_MILESTONES, 30)
            tracker.defineBadge("streak_90", "Streak 90", "Maintain a 90-day workout streak", BadgeCategory.STREAK_MILESTONES, 90)

            tracker.defineBadge("smart_recovery", "Smart Recovery", "Complete a recovery session", BadgeCategory.RECOVERY_CARE, 1)
            tracker.defineBadge("balanced_bear", "Balanced Bear", "Complete a recovery balance workout", BadgeCategory.RECOVERY_CARE, 1)

            // defineBadge only fills the in-memory maps, so this single save is what writes the
            // catalog to storage.
            tracker.saveBadges()
        }
        // This runs on the tracker's scope whether or not the catalog was just defined.
        tracker.scope.launch(block = WorkoutTaskCoroutine(tracker, null, 12))
    }
}
