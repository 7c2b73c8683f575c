package app.workout.ui2

/** The Badges screen's tabs, in the order the tab row shows them. */
enum class BadgeTab { ALL, UNLOCKED, LOCKED }
