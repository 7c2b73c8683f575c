package app.room;

/**
 * Gives access to an open helper.
 */
public interface OpenHelperProvider {
    /**
     * Returns the same o2.a_2 type that InvalidationBase and OpenHelperBase implement.
     */
    o2.a_2 getOpenHelper();
}
