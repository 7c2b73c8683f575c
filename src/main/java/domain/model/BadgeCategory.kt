package domain.model

/** Stored by name() in the badges table. */
enum class BadgeCategory {
    STARTER_SET,
    DISTANCE_MILESTONES,
    TIME_MINUTES,
    STREAK_MILESTONES,
    COUNT_CONSISTENCY,
    ROUTE_BASED_GPS,
    GYM_VOLUME,
    RECOVERY_CARE,
    VARIETY_COLLECTIONS;

    /** The picture a badge of this category shows. */
    val imageRes: Int get() = com.application.R.drawable.ic_nav_badges
}
