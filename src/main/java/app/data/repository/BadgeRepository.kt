/*
 * Maps badge rows from the DAO into domain Badge models, either as live flows or as one-shot
 * suspend loads. Both flows and getAllBadges use the same private toModel conversion, which folds
 * the current and target progress columns into one BadgeProgress.
 */
package app.data.repository

import app.data.dao.BadgeDao
import app.data.dao.getAllBadges
import app.data.dao.getAllBadgesFlow
import app.data.dao.getUnlockedBadgeFlow
import app.data.entity.BadgeRecord
import domain.model.Badge
import domain.model.BadgeProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class BadgeRepository(private val badgeDao: BadgeDao) {

    /**
     * Each list the DAO emits is converted element by element, so an empty list from the DAO stays
     * an empty list.
     */
    val allBadgesFlow: Flow<List<Badge>> = badgeDao
        .getAllBadgesFlow()
        .map { badges -> badges.map { it.toModel() } }

    /**
     * A null row passes through as null, so observers get null whenever the DAO reports no
     * unlocked badge.
     */
    val unlockedBadgeFlow: Flow<Badge?> = badgeDao
        .getUnlockedBadgeFlow()
        .map { dbResult -> dbResult?.toModel() }

    /** The DAO, for the badge tracker's batch save. */
    val dao: BadgeDao get() = badgeDao

    /** All badges as they change (the badges screen). */
    val flow: Flow<List<Badge>> get() = allBadgesFlow

    suspend fun loadBadges(): List<Badge> = getAllBadges()

    suspend fun getAllBadges(): List<Badge> {
        return badgeDao.getAllBadges().map { it.toModel() }
    }

    private fun BadgeRecord.toModel(): Badge {
        return Badge(
            id = this.id,
            title = this.title,
            description = this.description,
            category = this.category,
            progress = BadgeProgress(
                current = this.currentProgress,
                target = this.targetProgress
            ),
            status = this.status,
            unlockDate = this.unlockDate,
            lastStatusChangeDate = this.lastStatusChangeDate
        )
    }
}
