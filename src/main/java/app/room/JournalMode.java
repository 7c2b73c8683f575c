/*
 * Three journal modes declared in this order, so ordinal() gives 0, 1 and 2.
 */
package app.room;

public enum JournalMode {
    AUTOMATIC,
    TRUNCATE,
    WRITE_AHEAD_LOGGING;
}
