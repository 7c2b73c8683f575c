/*
 * Holds the badge table's database handle, converters and insert adapter; the constructor also
 * builds a kind-0 update adapter and a kind-0 shared delete statement for badges.
 */
package app.data.dao;

import com.application.data.database.AppDatabase;

import app.converters.Converters;

public final class BadgeDao {
    public final Converters converters;
    public final AppDatabase database;
    public final EntityInsertAdapter insertAdapter;

    public BadgeDao(AppDatabase __db) {
        this.converters = new Converters(1);
        this.database = __db;
        this.insertAdapter = new EntityInsertAdapter(this, __db, 0);
        new EntityUpdateAdapter((Object) this, __db, 0);
        new DeleteStatement(__db, 0);
    }
}
