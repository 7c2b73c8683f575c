package app.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import domain.model.BadgeCategory
import domain.model.BadgeStatus
import java.util.Date

/** A row of the `badges` table. */
@Entity(tableName = "badges")
data class BadgeRecord(
    @PrimaryKey @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val description: String,
    @JvmField val category: BadgeCategory,
    @JvmField val status: BadgeStatus,
    @JvmField val currentProgress: Int,
    @JvmField val targetProgress: Int,
    @JvmField val unlockDate: Date?,
    @JvmField val lastStatusChangeDate: Date?,
)
