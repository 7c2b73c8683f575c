package app.util

import android.database.Cursor
import androidx.room.util.getColumnIndexOrThrow as columnIndexOrThrow

/** Helpers shared by the app's data and screen code. */
object AppUtils {
    @JvmStatic
    fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int = columnIndexOrThrow(cursor, name)
}
