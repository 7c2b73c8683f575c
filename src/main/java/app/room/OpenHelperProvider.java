package app.room;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Gives access to an open helper.
 */
public interface OpenHelperProvider {
    /**
     * Returns the same SupportSQLiteOpenHelper type that InvalidationBase and OpenHelperBase implement.
     */
    SupportSQLiteOpenHelper getOpenHelper();
}
