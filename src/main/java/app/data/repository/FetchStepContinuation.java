/*
 * Continuation frame that resumes Dispatcher.dispatch. invokeSuspend keeps the delivered value in
 * result, sets the sign bit of state, and calls dispatch again with a null first argument and this
 * frame.
 */
package app.data.repository;

import app.dispatch.Dispatcher;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for Dispatcher.dispatch
public final class FetchStepContinuation extends ContinuationImpl {
   public Object result;
   public int state;
   public final Dispatcher owner;

   public FetchStepContinuation(Dispatcher owner, Continuation continuation) { super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.state |= Integer.MIN_VALUE;
      return this.owner.dispatch(null, this);
   }
}
