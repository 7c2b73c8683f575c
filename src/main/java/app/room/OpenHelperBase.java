package app.room;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Adds no members; subclasses implement both SupportSQLiteOpenHelper and getOpenHelper().
 */
public abstract class OpenHelperBase implements SupportSQLiteOpenHelper, OpenHelperProvider {
}
