package app.room;

/**
 * Adds no members; subclasses implement both o2.a_2 and getOpenHelper().
 */
public abstract class InvalidationBase implements o2.a_2, OpenHelperProvider {
}
