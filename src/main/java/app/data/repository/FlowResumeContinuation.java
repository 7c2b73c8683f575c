/*
 * On resumption it stores the delivered value and ORs Integer.MIN_VALUE into state to mark the
 * re-entry. It then calls getAllBadges again, passing this object as its continuation.
 */
package app.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for BadgeRepository.getAllBadges
public final class FlowResumeContinuation extends ContinuationImpl {
   public Object result;
   public int state;
   public BadgeRepository sink;
   public final BadgeRepository owner;

   public FlowResumeContinuation(BadgeRepository owner, ContinuationImpl continuation) { super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.state |= Integer.MIN_VALUE;
      return this.owner.getAllBadges(this);
   }
}
