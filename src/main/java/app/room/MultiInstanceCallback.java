package app.room;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback for notifying about tables invalidation.
 */
public interface MultiInstanceCallback extends IInterface {
    /**
     * Every '$' is replaced, so the descriptor is the dotted interface name.
     */
    public static final String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    /**
     * Invoked when tables invalidation is dispatched.
     *
     * @param tables The names of the modified tables.
     */
     void onInvalidated(String[] tables) throws RemoteException;
}
