/*
 * Continuation frame for SettingsRepository.isAutoPauseEnabled. When resumed, it stores the
 * delivered value, sets the sign bit of state to mark a resumption, and calls that method again
 * with itself.
 */
package app.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AutoPauseReadContinuation extends ContinuationImpl {
   public Object result;
   public int state;
   public SettingsRepository target;
   public final SettingsRepository owner;

   public AutoPauseReadContinuation(SettingsRepository owner, ContinuationImpl continuation) { super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.state |= Integer.MIN_VALUE;
      return this.owner.isAutoPauseEnabled(this);
   }
}
