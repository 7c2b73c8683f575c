package entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/** A row of the `steps_reports` table: one day's step count. */
@Entity(tableName = "steps_reports")
data class StepsReportRecord(
    @PrimaryKey(autoGenerate = true) @JvmField val id: Long,
    @JvmField val date: Date?,
    @JvmField val steps: Int,
)
