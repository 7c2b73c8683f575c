package domain.model

/** Stored by name() in the badges table. */
enum class BadgeStatus {
    LOCKED,
    UNLOCKED,
}
