/*
 * Implements collect by wrapping the downstream collector and the BadgeRepository handler in a
 * Dispatcher. It then passes that Dispatcher to the a method of the held B5.D_2 object.
 */
package app.data.repository;

import app.dispatch.Dispatcher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

// Flow that wraps the downstream collector in a Dispatcher
public final class ScopedFlowCollector implements Flow {
   public final int mode;
   public final B5.D_2 flow;
   public final BadgeRepository handler;

   public ScopedFlowCollector(B5.D_2 flow, BadgeRepository handler, int mode) {
      this.mode = mode;
      this.flow = flow;
      this.handler = handler;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation continuation) {
      // Mode 0 builds the Dispatcher with mode 3; any other mode uses 4.
      switch (mode) {
         case 0: {
            Dispatcher dispatcher = new Dispatcher(collector, this.handler, 3);

            Object x = this.flow.a(dispatcher, continuation);
            // COROUTINE_SUSPENDED is passed through so the caller suspends. Any other result means
            // collection has ended, and collect reports Unit.
            return x != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : x;
         }
         default: {
            Dispatcher dispatcher = new Dispatcher(collector, this.handler, 4);
            Object x = this.flow.a(dispatcher, continuation);
            return x != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : x;
         }
      }
   }
}
