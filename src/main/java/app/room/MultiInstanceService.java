package app.room;

import android.os.IInterface;

/**
 * Remote service interface for multi-instance invalidation.
 */
public interface MultiInstanceService extends IInterface {
    /**
     * Same '$'-to-'.' rule as the callback descriptor gives the dotted name.
     */
    public static final String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');
}
