/*
 * Badge record with identity, texts, category, status, progress and two optional dates, plus
 * read-only aliases for the category and unlock date.
 */
package domain.model

import java.util.Date

data class Badge(
    val id: String,
    val title: String,
    val description: String,
    val category: BadgeCategory,
    val status: BadgeStatus,
    val progress: BadgeProgress,
    val unlockDate: Date?,
    val lastStatusChangeDate: Date?
) {
    /** The badge's kind for its picture: its category. */
    val type: BadgeCategory get() = category
    val unlockedAt: Date? get() = unlockDate
}
