/*
 * Runs one of many small one-argument actions chosen by caseIndex, using the target and payload
 * fixed at construction and, in some branches, the argument passed to invoke. Each branch casts
 * its inputs to the types it expects. It then either changes those objects, such as navigation
 * options, lifecycle observers, trackers or lists, or builds and returns a new object. Cases 3 and
 * 9 to 13 hand the same target and payload to a new e0_2 with a different index, so this class and
 * e0_2 pass work back and forth.
 */
package e1

import C.e0_2
import D0.P
import D0.Q_2
import F.V_2
import F0.I_2
import G0.a1_2
import G0.s0_2
import U.J0_2
import android.os.CancellationSignal
import android.view.MotionEvent
import androidx.lifecycle.LifecycleOwner
import e2.A
import e2.J_2
import w.F_2
import w.H_2
import w.j0_2
import w.k0_2
import w.m0_2
import w.n0_2
import x.T_2
import y5.i0_2
import z.Y_2
import z.d0_2
import z.f0_2

/** Shared body of several one-argument lambdas; [caseIndex] selects which one runs. */
class h_2(
    @JvmField val caseIndex: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
) : o5.r_2(1), Function1<Any?, Any?> {
    /**
     * Every cast uses unchecked `as`, so a caseIndex paired with the wrong target, payload or
     * argument types throws ClassCastException. Cases 0, 2, 3 and 9 to 13 ignore p1.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // The provider is assigned before l() is called, and a fresh g_2 is returned
                // instead of Unit.
                val viewModel = target as v_2
                val positionProvider = payload as y_2
                viewModel.setPositionProvider(positionProvider)
                viewModel.l()
                return g_2()
            }

            1 -> {
                val navOptions = p1 as e2.E_2
                val navController = payload as A
                val animBuilder = e2.b_2.k
                // Both fields start at -1 before animBuilder runs, so any field it leaves alone
                // reaches builder.g or builder.h as -1.
                val anim = e2.d_2()
                anim.a = -1
                anim.b = -1
                animBuilder.invoke(anim)
                val builder = navOptions.a
                builder.g = anim.a
                builder.h = anim.b
                val route = target as e2.u_2
                // For any route that is not an x_2, only the animation fields are set and nothing
                // is popped.
                if (route is e2.x_2) {
                    // The scan stops at the first element equal to the current entry's
                    // destination. Only when the sequence is exhausted without a match are the
                    // pop-up fields filled in.
                    val iterator = Z5.e_2.I(route).iterator()
                    while (true) {
                        if (!iterator.hasNext()) {
                            // Not yet inside the route's hierarchy: pop up to the last destination of the graph chain
                            val graph = navController.g()
                            // This walks the whole sequence to keep its last element, the same
                            // result as Kotlin's last(), including the exception when the sequence
                            // is empty.
                            val sequence = v5.k_2.c(graph, e2.b_2.o)
                            val iterator2 = sequence.iterator()
                            if (!iterator2.hasNext()) {
                                throw NoSuchElementException("Sequence is empty.")
                            }
                            var descriptor = iterator2.next()
                            while (iterator2.hasNext()) {
                                descriptor = iterator2.next()
                            }
                            val destinationId = (descriptor as e2.u_2).j
                            val popUpToBuilder = e2.b_2.l
                            // f is cleared before popUpToBuilder runs and then overwritten with
                            // popUpTo.a, so the builder's result is what wins.
                            navOptions.d = destinationId
                            navOptions.f = false
                            val popUpTo = J_2()
                            popUpToBuilder.invoke(popUpTo)
                            navOptions.f = popUpTo.a
                            navOptions.g = popUpTo.b
                            break
                        }
                        val destination = iterator.next() as e2.u_2
                        // When there is no current entry, currentDestination is null and the
                        // non-null destination never matches, so the scan simply moves on.
                        val currentEntry = navController.g.i() as e2.i?
                        val currentDestination = currentEntry?.e
                        if (destination == currentDestination?.e) {
                            break
                        }
                    }
                }
                return Unit
            }

            2 -> {
                // The listener is moved from the old owner's lifecycle to the new one. Passing the
                // same owner again skips both steps, so the listener is never registered twice.
                val channel = target as A
                val owner = payload as LifecycleOwner
                val listener = channel.s
                if (owner != channel.o) {
                    val previousOwner = channel.o
                    if (previousOwner != null) {
                        val lifecycle = previousOwner.lifecycle
                        if (lifecycle != null) {
                            lifecycle.c(listener)
                        }
                    }
                    channel.o = owner
                    owner.lifecycle.a(listener)
                }
                return f2.p_2(0)
            }

            3 -> {
                // This branch has no side effects. It only wraps state and resources in an e0_2
                // with index 6.
                val state = target as J0_2
                val resources = payload as f2.i
                return e0_2(6, state, resources)
            }

            4 -> {
                // The signal is cancelled first, and only then is the continuation's c called with
                // null.
                val signal = target as CancellationSignal
                signal.cancel()
                val continuation = payload as i0_2
                continuation.c(null)
                return Unit
            }

            5 -> {
                // Cases 5 and 6 differ only in which payload field, r or D, they pass to P.h. Both
                // use zero offsets and the literal 4.
                P.h(p1 as P, target as Q_2, 0, 0, (payload as n0.p_2).r, 4)
                return Unit
            }

            6 -> {
                P.h(p1 as P, target as Q_2, 0, 0, (payload as n0.P).D, 4)
                return Unit
            }

            7 -> {
                val scope = p1 as P
                val placeable = target as Q_2
                // P.a(scope, placeable) runs before placeable.e0, which gets the zero offset
                // combined with placeable.i and the zIndex read here.
                val zIndex = (payload as v.s_2).c.g()
                val offset = T5.b_2.d(0, 0)
                P.a(scope, placeable)
                placeable.e0(a1.h_2.c(offset, placeable.i), zIndex, null)
                return Unit
            }

            8 -> {
                // A missing map entry counts as size 0L. For example, if only the initial key has
                // a value of 100, the pair passed on is (100, 0).
                val segment = p1 as k0_2
                val map = (target as v.j).d
                val initialValue = map.e(segment.a()) as J0_2?
                val initialSize = if (initialValue != null) (initialValue.getValue() as a1.j).a else 0L
                val targetValue = map.e(segment.c()) as J0_2?
                var targetSize = 0L
                if (targetValue != null) {
                    targetSize = (targetValue.getValue() as a1.j).a
                }
                val snapshot = (payload as v.i).b.getValue() as v.J_2?
                if (snapshot != null) {
                    // The result from snapshot.a.c is used only when both the snapshot and that
                    // result are non-null. Otherwise the fallback w.d_2.k(7, null) is returned.
                    val spec = snapshot.a.c(a1.j(initialSize), a1.j(targetSize)) as w.A?
                    if (spec != null) {
                        return spec
                    }
                }
                return w.d_2.k(7, null)
            }

            9 -> {
                // The item is added and the flag is set before the e0_2 with index 8 is built over
                // the same holder and item.
                val holder = target as H_2
                val item = payload as F_2
                holder.a.b(item)
                holder.b.setValue(true)
                return e0_2(8, holder, item)
            }

            10 -> {
                val node = target as D5.c_2
                val state = payload as n0_2
                y5.x_2.n(node, null, Q.u_2(state, null), 1)
                return f2.p_2(1)
            }

            11 -> {
                // The child is appended with no duplicate check here, so repeated calls add it
                // repeatedly.
                val parent = target as n0_2
                val child = payload as n0_2
                parent.j.add(child)
                return e0_2(9, parent, child)
            }

            12 -> {
                // Unlike cases 11 and 13, this branch leaves point unchanged and only wraps it.
                val point = target as n0_2
                val entry = payload as j0_2
                return e0_2(10, point, entry)
            }

            13 -> {
                val parent = target as n0_2
                val children = payload as m0_2
                parent.i_2.add(children)
                return e0_2(11, parent, children)
            }

            14 -> {
                // Cases 14 and 15 both call scope.a() first. They differ only in the second
                // argument: the `a` field of target here, and target itself in case 15.
                val scope = p1 as I_2
                scope.a()
                p0.d_2.n(scope, (target as n0.F_2).a, payload as n0.q, 0.0f, null, 60)
                return Unit
            }

            15 -> {
                val scope = p1 as I_2
                scope.a()
                p0.d_2.n(scope, target as n0.k_2, payload as n0.q, 0.0f, null, 60)
                return Unit
            }

            16 -> {
                val sink = target as B.k_2
                sink.c(payload as B.i)
                return Unit
            }

            17 -> {
                val bus = target as F.j
                bus.a.m(payload as z.h_2)
                return Unit
            }

            18 -> {
                val change = p1 as z0.q
                val velocityTracker = target as A0.d_2
                val yTracker = velocityTracker.b
                val xTracker = velocityTracker.a
                // The change is fed into velocityTracker before anything is read. Both axes of
                // maximumVelocity share the single value read from node.
                W5.a_2.o(velocityTracker, change)
                val node = payload as Y_2
                val maxFlingVelocity = (F0.f_2.i(node, s0_2.q) as a1_2).a()
                val maximumVelocity = Z5.e_2.k(maxFlingVelocity, maxFlingVelocity)
                // Writing the test as `!(x > 0f)` means a NaN or non-positive component also
                // triggers m0.
                if (!(a1.o_2.b(maximumVelocity) > 0.0f) || !(a1.o_2.c(maximumVelocity) > 0.0f)) {
                    Z5.g_2.m0("maximumVelocity should be a positive value. You specified=" + a1.o_2.f(maximumVelocity))
                }
                val velocity = Z5.e_2.k(
                    xTracker.b(a1.o_2.b(maximumVelocity)),
                    yTracker.b(a1.o_2.c(maximumVelocity))
                )
                // Reset both trackers after reading the velocity
                @Suppress("UNCHECKED_CAST")
                (xTracker.c as Array<A0.a_2?>).fill(null)
                // For each axis, the `c` array is nulled and `b` is zeroed, and velocityTracker.c
                // is set to 0L. This happens even when node.x is null, so the computed velocity is
                // then simply dropped.
                xTracker.b = 0
                @Suppress("UNCHECKED_CAST")
                (yTracker.c as Array<A0.a_2?>).fill(null)
                yTracker.b = 0
                velocityTracker.c = 0L
                val channel = node.x
                if (channel != null) {
                    // Each NaN component is replaced with 0 on its own. For example, (NaN, 300)
                    // becomes (0, 300).
                    val sanitized = Z5.e_2.k(
                        if (a1.o_2.b(velocity).isNaN()) 0.0f else a1.o_2.b(velocity),
                        if (!a1.o_2.c(velocity).isNaN()) a1.o_2.c(velocity) else 0.0f
                    )
                    channel.t(z.r_2(sanitized))
                }
                return Unit
            }

            19 -> {
                val event = p1 as z.p_2
                val dragLogic = target as d0_2
                val tracker = payload as f0_2
                val delta = event.a
                // Any orientation other than Horizontal takes the branch with 2.
                val axisDelta = if (tracker.d == z.J_2.Horizontal) {
                    m0.c_2.a(delta, 0.0f, 1)
                } else {
                    m0.c_2.a(delta, 0.0f, 2)
                }
                val engine = dragLogic.a
                // g is set to 1 before dispatching, and that value is passed straight to
                // dispatcher.h. Without a dispatcher, or when neither a_3.d() nor a_3.b() holds,
                // f0_2.a is used with engine.h instead.
                engine.g = 1
                val dispatcher: T_2? = engine.b
                if (dispatcher != null && (engine.a_3.d() || engine.a_3.b())) {
                    dispatcher.h(axisDelta, engine.g, engine.j)
                } else {
                    f0_2.a(engine, engine.h, axisDelta, 1)
                }
                return Unit
            }

            20 -> {
                val controller = target as z.s0_2
                // The pending value is read and cleared before the callback runs. The callback
                // gets the accumulated amount once, and a nested call made from inside it sees 0.
                val pending = controller.e
                controller.e = 0.0f
                @Suppress("UNCHECKED_CAST")
                val callback = payload as (Any?) -> Any?
                callback.invoke(pending)
                return Unit
            }

            else -> {
                // This branch handles every caseIndex outside 0 to 20. An actionMasked of 0 is
                // ACTION_DOWN.
                val motion = p1 as MotionEvent
                val filter = payload as z0.u_2
                if (motion.actionMasked == 0) {
                    val sink = target as V_2
                    val handled = filter.a.invoke(motion) as Boolean
                    // Only a down event updates sink.e: 2 when the filter returns true and 3
                    // otherwise. For other actions the filter's result is discarded.
                    sink.e = if (!handled) 3 else 2
                } else {
                    filter.a.invoke(motion)
                }
                return Unit
            }
        }
    }
}
