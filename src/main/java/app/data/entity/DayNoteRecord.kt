package app.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/** A row of the `day_notes` table: one note per day, keyed by the day's local midnight. */
@Entity(tableName = "day_notes")
data class DayNoteRecord(
    @PrimaryKey(autoGenerate = true) @JvmField val id: Long,
    @JvmField val date: Date?,
    @JvmField val note: String?,
)
