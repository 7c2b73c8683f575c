/*
 * Continuation frame for SettingsRepository.isLocationPermissionGranted. When resumed, it keeps
 * the delivered value, sets the sign bit of state as the resumption mark, and calls that method
 * again with itself.
 */
package app.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LocationPermissionReadContinuation extends ContinuationImpl {
   public Object result;
   public int state;
   public SettingsRepository target;
   public final SettingsRepository owner;

   public LocationPermissionReadContinuation(SettingsRepository owner, ContinuationImpl continuation) { super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.state |= Integer.MIN_VALUE;
      return this.owner.isLocationPermissionGranted(this);
   }
}
