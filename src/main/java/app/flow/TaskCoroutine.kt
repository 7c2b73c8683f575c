/*
 * Packs seventeen suspend bodies into one two-argument function object. Branch values 0 to 15 each
 * have their own body, and any other value runs the default body, which h stores as 16. invoke
 * casts its first argument to the type the chosen body expects, asks h for a fresh instance bound
 * to the completion passed as the second argument, and starts it by calling o with Unit. o is a
 * resumable state machine keyed on label. Before each call that may suspend, it sets label and
 * parks any locals it still needs in receiver or owner, returns the suspended marker if the call
 * suspended, and reads those fields back on the next o call.
 */
package app.flow

import B5.I_2
import B5.K_2
import B5.L_2
import B5.N_2
import B5.O
import B5.P
import B5.T_2
import B5.b_2
import B5.e_2
import B5.f_2
import B5.j
import B5.l_2
import B5.q
import B5.r_2
import B5.x_2

import G0.C0
import G0.Z_2
import G0.o1_2

import android.graphics.Rect
import android.view.ScrollCaptureSession

import com.application.data.database.AppDatabase

import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer

import w.W_2
import w.n0_2

import z.q0_2

/**
 * Several suspend lambda bodies sharing one class; [branch] selects the body that runs.
 */
class TaskCoroutine : g5.j, Function2<Any?, Any?, Any?> {
    /**
     * Fixed at construction and shared by invoke, h and o to pick the same body. The else arms
     * cover any value outside 0..15, and h turns such values into 16.
     */
    val branch: Int
    /**
     * Resume point of the state machine. A fresh instance starts at 0, and each body sets the next
     * state just before a call that may suspend. A state the body does not handle makes o throw
     * IllegalStateException.
     */
    var label: Int = 0
    /**
     * Captured value whose type depends on the branch. It is only read after construction, so it
     * stays the same across every state of a body.
     */
    val first: Any?
    val second: Any?
    var owner: Any? = null
    /**
     * Usually the argument that h received, such as a scope. Branches 4, 7, 9, 11 and 14 overwrite
     * it with their own locals so these survive a suspension.
     */
    var receiver: Any? = null

    /**
     * Leaves owner and receiver null. h uses this form for branches 4 and 14, and branch 14 then
     * sets receiver from the h argument.
     */
    constructor(first: Any?, second: Any?, completion: e5.a_2<Any?>?, branch: Int) : super(2, completion) {
        this.branch = branch
        this.first = first
        this.second = second
    }

    /**
     * Leaves receiver null, so h sets it afterwards for the branches that need the h argument.
     */
    constructor(owner: Any?, first: Any?, second: Any?, completion: e5.a_2<Any?>?, branch: Int) : super(2, completion) {
        this.branch = branch
        this.owner = owner
        this.first = first
        this.second = second
    }

    /**
     * Copies all four captures. h uses this form for branches 1, 3, 12 and 13, which carry
     * receiver over from the current instance instead of taking the h argument.
     */
    constructor(
        receiver: Any?,
        owner: Any?,
        first: Any?,
        second: Any?,
        completion: e5.a_2<Any?>?,
        branch: Int
    ) : super(2, completion) {
        this.branch = branch
        this.receiver = receiver
        this.owner = owner
        this.first = first
        this.second = second
    }

    /**
     * Dedicated form for branch 9. owner maps a scope to the argument for the block, first is the
     * slot that records the current run, and second is the block that is run.
     */
    constructor(
        function: Function1<*, *>,
        reference: AtomicReference<*>,
        function1: Function2<*, *, *>,
        completion: e5.a_2<Any?>?
    ) : super(2, completion) {
        this.branch = 9
        this.owner = function
        this.first = reference
        this.second = function1
    }

    /**
     * Starts a fresh copy of this lambda for [p1] and runs it until its first suspension.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each arm casts p1 to the type that its body reads from receiver. A caller passing the
        // wrong type for this branch gets a ClassCastException before any body runs.
        when (branch) {
            0 ->
                return (this.h(
                    p2 as e5.a_2<Any?>,
                    p1 as K_2,
                ) as TaskCoroutine).o(Unit)

            1 ->
                return (this.h(
                    p2 as e5.a_2<Any?>,
                    p1 as y5.u_2,
                ) as TaskCoroutine).o(Unit)

            // Bodies 2, 12 and 14 have no normal completion. 2 and 12 throw after their awaited
            // call, and 14 leaves its loop only on suspension. So these arms report the suspended
            // marker whatever o returned.
            2 -> {
                (this.h(p2 as e5.a_2<Any?>, p1 as Z_2) as TaskCoroutine).o(Unit)
                return f5.a_2.COROUTINE_SUSPENDED
            }

            // These branches share the scope cast, even though h ignores the argument for 3, 4, 7
            // and 13.
            3, 4, 5, 7, 8, 9, 11, 13, 15 ->
                return (this.h(
                    p2 as e5.a_2<Any?>,
                    p1 as y5.u_2,
                ) as TaskCoroutine).o(Unit)

            6 ->
                return (this.h(
                    p2 as e5.a_2<Any?>,
                    p1 as z0.z_2,
                ) as TaskCoroutine).o(Unit)

            10 ->
                return (this.h(
                    p2 as e5.a_2<Any?>,
                    p1 as f_2<*>,
                ) as TaskCoroutine).o(Unit)

            12 -> {
                (this.h(p2 as e5.a_2<Any?>, p1 as y5.u_2) as TaskCoroutine).o(Unit)
                return f5.a_2.COROUTINE_SUSPENDED
            }

            14 -> {
                (this.h(p2 as e5.a_2<Any?>, p1 as y5.u_2) as TaskCoroutine).o(Unit)
                return f5.a_2.COROUTINE_SUSPENDED
            }

            else ->
                return (this.h(
                    p2 as e5.a_2<Any?>,
                    p1 as y5.u_2,
                ) as TaskCoroutine).o(Unit)
        }
    }

    /**
     * Copies the captured values into a new instance bound to [completion]; some branches also keep [value].
     */
    override fun h(completion: e5.a_2<Any?>, value: Any?): e5.a_2<Any?> {
        // The argument reaches the new instance only in the arms that set receiver from it. Arms
        // 1, 3, 12 and 13 copy this instance's receiver instead, and arms 4 and 7 start with
        // receiver null.
        when (branch) {
            0 -> {
                val taskCoroutine = TaskCoroutine(owner, first, second, completion, 0)
                taskCoroutine.receiver = value
                return taskCoroutine
            }

            // value is dropped here. The copy keeps the started mode that was stored in receiver
            // when this instance was built.
            1 -> return TaskCoroutine(receiver, owner, first, second, completion, 1)

            2 -> {
                val taskCoroutine = TaskCoroutine(owner, first, second, completion, 2)
                taskCoroutine.receiver = value
                return taskCoroutine
            }

            3 -> return TaskCoroutine(receiver, owner, first, second, completion, 3)

            // owner and receiver start null because body 4 fills them itself before its first
            // suspension.
            4 -> return TaskCoroutine(first, second, completion, 4)

            5 -> {
                val taskCoroutine = TaskCoroutine(owner, first, second, completion, 5)
                taskCoroutine.receiver = value
                return taskCoroutine
            }

            6 -> {
                val taskCoroutine = TaskCoroutine(owner, first, second, completion, 6)
                taskCoroutine.receiver = value
                return taskCoroutine
            }

            7 -> return TaskCoroutine(owner, first, second, completion, 7)

            8 -> {
                val taskCoroutine = TaskCoroutine(owner, first, second, completion, 8)
                taskCoroutine.receiver = value
                return taskCoroutine
            }

            // The casts check the capture types again, and the dedicated constructor fixes branch
            // 9.
            9 -> {
                val taskCoroutine = TaskCoroutine(
                    owner as Function1<*, *>,
                    first as AtomicReference<*>,
                    second as Function2<*, *, *>,
                    completion
                )
                taskCoroutine.receiver = value
                return taskCoroutine
            }

            10 -> {
                val taskCoroutine = TaskCoroutine(owner, first, second, completion, 10)
                taskCoroutine.receiver = value
                return taskCoroutine
            }

            11 -> {
                val taskCoroutine = TaskCoroutine(owner, first, second, completion, 11)
                taskCoroutine.receiver = value
                return taskCoroutine
            }

            12 -> return TaskCoroutine(receiver, owner, first, second, completion, 12)

            13 -> return TaskCoroutine(receiver, owner, first, second, completion, 13)

            14 -> {
                val taskCoroutine = TaskCoroutine(first, second, completion, 14)
                taskCoroutine.receiver = value
                return taskCoroutine
            }

            15 -> {
                val taskCoroutine = TaskCoroutine(owner, first, second, completion, 15)
                taskCoroutine.receiver = value
                return taskCoroutine
            }

            else -> {
                // Any unknown branch becomes 16, so later copies keep selecting the default body.
                val taskCoroutine = TaskCoroutine(owner, first, second, completion, 16)
                taskCoroutine.receiver = value
                return taskCoroutine
            }
        }
    }

    /**
     * Resumes the state machine of the selected body with the [result] of its last suspension point.
     */
    override fun o(result: Any?): Any? {
        // Each awaited call's result is compared with this marker. A match means the body has
        // already stored label, so o returns the marker unchanged for the caller to resume it
        // later.
        val coroutine_suspended = f5.a_2.COROUTINE_SUSPENDED
        when (branch) {
            // Branch 0 chooses its work by the ordinal of the K_2 in receiver. Ordinal 0 collects
            // upstream into the shared flow, ordinal 1 does nothing, and ordinal 2 writes second
            // into the flow. Any other ordinal throws.
            0 -> {
                val sharedFlow = first as T_2<Any?>
                when (label) {
                    0 -> {
                        a.a_2.I(result)
                        when ((receiver as K_2).ordinal) {
                            0 -> {
                                label = 1
                                // Setting label to 1 first means a resumed call lands in state 1,
                                // which just finishes with Unit.
                                val upstream = owner as e_2<Any?>
                                if (upstream.a(sharedFlow, this) == coroutine_suspended) return coroutine_suspended
                            }
                            1 -> {}
                            2 -> {
                                val value = second
                                // If second is I_2.a_3, ordinal 2 throws
                                // UnsupportedOperationException instead of writing to the flow.
                                if (value === I_2.a_3) {
                                    throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                                }
                                sharedFlow.j(value)
                            }

                            else -> throw b5.n_2(0)
                        }
                    }

                    1 -> a.a_2.I(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Branch 1 picks its path from the P in receiver. L_2.a collects upstream at once
            // (state 1). L_2.b first waits on sharedFlow.h() and then collects (states 2 and 3).
            // Any other value builds a command pipeline and collects that instead (state 4).
            1 -> {
                val upstream = owner as e_2<Any?>
                val sharedFlow = first as T_2<Any?>
                when (label) {
                    0 -> {
                        a.a_2.I(result)
                        val started: P = receiver as P
                        if (started == L_2.a) {
                            label = 1
                            if (upstream.a(sharedFlow, this) == coroutine_suspended) return coroutine_suspended
                            return Unit
                        } else if (started != L_2.b) {
                            val subscriptionCount = sharedFlow.h()
                            // The started value and the subscription count are combined, and the
                            // result is passed twice through I_2.f before a branch-0 body is run
                            // for it.
                            val commandFlow = N_2(started, null)
                            r_2.a
                            val commands = C5.l_2(
                                commandFlow,
                                subscriptionCount,
                                kotlin.coroutines.i.d,
                                -2,
                                A5.a_2.SUSPEND
                            )
                            val filter = O(2, null, 0)
                            val distinctCommands = I_2.f(I_2.f(l_2(commands, filter)))
                            // Builds a branch-0 instance with upstream, sharedFlow and second as
                            // owner, first and second. Its receiver, the K_2 command, is filled in
                            // only when h makes a copy of it.
                            val sharingBlock = TaskCoroutine(upstream, sharedFlow, second, null, 0)
                            label = 4
                            var collected = I_2.e(
                                C5.l_2(q(sharingBlock, null), distinctCommands, kotlin.coroutines.i.d, -2, A5.a_2.SUSPEND),
                                0
                            ).a(C5.v_2.d, this)
                            // A completed collection is reported as Unit, so this path never
                            // returns the collected value.
                            if (collected != coroutine_suspended) collected = Unit
                            if (collected == coroutine_suspended) return coroutine_suspended
                            return Unit
                        }
                        // Waits for the first subscriber before collecting
                        label = 2
                        if (I_2.i(sharedFlow.h(), x_2(2, null, 0), this) == coroutine_suspended) return coroutine_suspended
                    }

                    // States 1, 3 and 4 are the ends of the three paths, so a resumed call only
                    // finishes here.
                    1 -> {
                        a.a_2.I(result)
                        return Unit
                    }
                    // State 2 resumes after the wait and falls through to collect upstream.
                    2 -> a.a_2.I(result)
                    3, 4 -> {
                        a.a_2.I(result)
                        return Unit
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Reached only on the L_2.b path, either straight after a wait that did not
                // suspend or after resuming from state 2.
                label = 3
                if (upstream.a(sharedFlow, this) == coroutine_suspended) return coroutine_suspended
                return Unit
            }

            // Branch 2 builds a block from the Z_2 in receiver and the three captures, then runs
            // it through y5.x_2.d.
            2 -> {
                when (label) {
                    0 -> {
                        a.a_2.I(result)
                        val block = J.m_2(
                            receiver as Z_2,
                            owner as Function1<*, *>?,
                            first as L.c_2?,
                            second as L.q?,
                            null,
                            3
                        )
                        label = 1
                        if (y5.x_2.d(block, this) == coroutine_suspended) return coroutine_suspended
                    }

                    1 -> a.a_2.I(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Reached only after the block returns or resumes, so this body ends by throwing
                // rather than returning.
                throw b5.h_2(0)
            }

            // Branch 3 copies the Rect's edges in left, top, right, bottom order into an a1.i.
            // That value goes to L0.c_2.a with the session, and the converted result is handed to
            // the Consumer in second.
            3 -> {
                val captured: Any?
                when (label) {
                    0 -> {
                        a.a_2.I(result)
                        val scrollCapture = receiver as L0.c_2
                        val scrollCaptureSession: ScrollCaptureSession? = owner as ScrollCaptureSession?
                        val rect = first as Rect
                        label = 1
                        captured = L0.c_2.a(
                            scrollCapture,
                            scrollCaptureSession,
                            a1.i(rect.left, rect.top, rect.right, rect.bottom),
                            this
                        )
                        if (captured == coroutine_suspended) return coroutine_suspended
                    }

                    1 -> {
                        a.a_2.I(result)
                        // On resume the value comes from result, so both paths reach the Consumer
                        // with the same kind of value.
                        captured = result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                (second as Consumer<Any?>).accept(app.colorspace.convert.K_2.t(captured as a1.i))
                return Unit
            }

            // Branch 4 acquires the lock in first through c, runs second as a scoped block, and
            // releases the lock through e(null) on every exit after acquisition.
            4 -> {
                val mutex: G5.a_2
                val block: Any?
                when (label) {
                    0 -> {
                        a.a_2.I(result)
                        val lock = first as G5.d_2
                        mutex = lock
                        block = second
                        // The lock and the block are parked in fields before the possible
                        // suspension, because the locals are gone once o returns the marker.
                        receiver = mutex
                        owner = block
                        label = 1
                        if (lock.c(this) == coroutine_suspended) return coroutine_suspended
                    }

                    1 -> {
                        block = owner
                        mutex = receiver as G5.a_2
                        a.a_2.I(result)
                    }

                    // State 2 resumes after the scoped block suspended. The lock is released here
                    // whether the resumed result succeeds or throws.
                    2 -> {
                        mutex = receiver as G5.a_2
                        try {
                            a.a_2.I(result)
                        } catch (e: Throwable) {
                            (mutex as G5.d_2).e(null)
                            throw e
                        }
                        (mutex as G5.d_2).e(null)
                        return Unit
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The lock is held here and released once the scoped block finishes or fails
                try {
                    val scopeBlock = A2.l_2(block, null, 28)
                    // Only the lock is still needed after this point, so owner is cleared and
                    // receiver keeps the mutex for state 2.
                    receiver = mutex
                    owner = null
                    label = 2
                    if (y5.x_2.d(scopeBlock, this) == coroutine_suspended) return coroutine_suspended
                } catch (e: Throwable) {
                    (mutex as G5.d_2).e(null)
                    throw e
                }
                (mutex as G5.d_2).e(null)
                return Unit
            }

            // Branch 5 builds an o1_2 block from the lifecycle objects in owner and first, the
            // scope in receiver and the flow in second. It runs the block through y5.x_2.t with
            // D5.m_2.a.j as the first argument.
            5 -> {
                when (label) {
                    0 -> {
                        a.a_2.I(result)
                        y5.D_2.a
                        label = 1
                        if (y5.x_2.t(
                                D5.m_2.a.j,
                                o1_2(
                                    owner as androidx.lifecycle.q,
                                    first as androidx.lifecycle.p_2,
                                    receiver as y5.u_2,
                                    second as C5.e_2,
                                    null,
                                    2
                                ),
                                this
                            ) == coroutine_suspended
                        ) return coroutine_suspended
                    }

                    1 -> a.a_2.I(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Branch 6 builds a b3.c_2 from the pointer scope and three U.Z_2 captures. It wraps
            // this in q0_2 and passes it to u4.h_2.b along with the same pointer scope.
            6 -> {
                when (label) {
                    0 -> {
                        a.a_2.I(result)
                        val pointerScope = receiver as z0.z_2
                        label = 1
                        if (u4.h_2.b(
                                pointerScope,
                                q0_2(
                                    b3.c_2(
                                        pointerScope,
                                        owner as U.Z_2,
                                        first as U.Z_2,
                                        second as U.Z_2
                                    ), null
                                ),
                                this
                            ) == coroutine_suspended
                        ) return coroutine_suspended
                    }

                    1 -> a.a_2.I(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Branch 7 creates a flag holder and builds a progress flow from the channel in
            // second, handing the same holder to c.i. It then calls the handler in first with that
            // flow and requires the holder's d to be true afterwards.
            7 -> {
                val progressCollected: o5.E_2
                when (label) {
                    0 -> {
                        a.a_2.I(result)
                        // When the c.j in owner is not enabled, the handler is not called at all.
                        if (!(owner as c.j).isEnabled) return Unit
                        progressCollected = o5.E_2(0)
                        val onBack = first as Function2<Any?, Any?, Any?>
                        val channel = (second as N.F_2).c as A5.e_2<Any?>
                        val progressFlow = j(b_2(channel, true), c.i(progressCollected, null))
                        // The holder is kept in receiver because the check after the handler must
                        // read the same object even after a suspension.
                        receiver = progressCollected
                        label = 1
                        if (onBack.invoke(progressFlow, this) == coroutine_suspended) return coroutine_suspended
                    }

                    1 -> {
                        progressCollected = receiver as o5.E_2
                        a.a_2.I(result)
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Runs after either a direct return or a resume. So a handler that finishes while
                // d is still false always ends in this exception.
                if (!progressCollected.d) throw IllegalStateException(
                    "You must collect the progress flow".toString()
                )
                return Unit
            }

            // Branch 8 compares state.c.value with the target in first. If they differ, it runs
            // w.M_2.a only when state.e is non-null. If they match, it animates from scale.g()
            // down to 0 with a spec whose first argument is scaled from second.
            8 -> {
                val target = first as e2.i
                val state = owner as W_2
                when (label) {
                    0 -> {
                        a.a_2.I(result)
                        val scope = receiver as y5.u_2
                        val current = state.c
                        val scale = state.h
                        if (current.value != target) {
                            // label 1 is set before the null check. With a null state.e, the body
                            // skips the call and returns Unit without suspending.
                            label = 1
                            val gestureState = state.e
                            var snapTo: Any?
                            if (gestureState == null) {
                                snapTo = Unit
                            } else {
                                snapTo = w.M_2.a(state.k, w.P(gestureState, state, target, null), this)
                                if (snapTo != coroutine_suspended) snapTo = Unit
                            }
                            if (snapTo == coroutine_suspended) return coroutine_suspended
                        } else {
                            // Long division truncates. For example, 250_000_000 gives 250 and
                            // 1_999_999 gives 1.
                            val longValue = ((second as n0_2).l.value as Number).toLong() / 1000000
                            val initialValue = scale.g()
                            // Scale times longValue, truncated. For example, 0.4 × 250 = 100.0
                            // gives 100, and 0.333 × 250 = 83.25 gives 83.
                            val spec = w.d_2.l((scale.g() * longValue).toInt(), 6, null)
                            val block = G0.V_2(scope, state, target, 5)
                            label = 2
                            val scrollFling = w.d_2.c(initialValue, 0.0f, spec, block, this, 4)
                            if (scrollFling == coroutine_suspended) return coroutine_suspended
                        }
                    }

                    1 -> a.a_2.I(result)
                    2 -> a.a_2.I(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Branch 9 keeps at most one running entry in the reference. A new run replaces the
            // old one, cancels the old job and waits for it, then runs the block. It then removes
            // its own entry only if no newer run has replaced it.
            9 -> {
                val reference = first as AtomicReference<Any?>
                val current: g0.q
                val value: Any?
                if (label == 2) {
                    current = receiver as g0.q
                    try {
                        a.a_2.I(result)
                        value = result
                    } catch (e: Throwable) {
                        // compareAndSet clears the slot only while it still holds this run. If
                        // another run has stored its entry, get no longer returns current, so the
                        // loop stops and leaves that entry in place.
                        while (!reference.compareAndSet(current, null) && reference.get() === current) {
                        }
                        throw e
                    }
                } else {
                    when (label) {
                        0 -> {
                            a.a_2.I(result)
                            val scope = receiver as y5.u_2
                            // Pairs the job from the scope's context with owner(scope). Owner is
                            // called once per run, and the block later reads that value as
                            // current.b.
                            current = g0.q(
                                y5.x_2.h(scope.p()),
                                (owner as Function1<Any?, Any?>).invoke(scope)
                            )
                            // getAndSet publishes this run before any waiting, so a run started
                            // meanwhile finds and cancels this one.
                            val previous = reference.getAndSet(current) as g0.q?
                            if (previous != null) {
                                // Cancels the previous run and waits for it to finish
                                val previousJob = previous.a
                                // current is parked in receiver so state 1 can recover it after
                                // waiting for the previous job.
                                receiver = current
                                label = 1
                                previousJob.c(null)
                                if (previousJob.s(this) == coroutine_suspended) return coroutine_suspended
                            }
                        }

                        1 -> {
                            current = receiver as g0.q
                            a.a_2.I(result)
                        }

                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        val block = second as Function2<Any?, Any?, Any?>
                        val argument = current.b
                        receiver = current
                        // label 2 routes a resumed call to the top branch, which recovers current
                        // and releases the slot in both the success and the failure case.
                        label = 2
                        value = block.invoke(argument, this)
                        if (value == coroutine_suspended) return coroutine_suspended
                    } catch (e: Throwable) {
                        while (!reference.compareAndSet(current, null) && reference.get() === current) {
                        }
                        throw e
                    }
                }
                // Clears this run's own entry on success. Unlike most bodies, this one returns the
                // block's value instead of Unit.
                while (!reference.compareAndSet(current, null) && reference.get() === current) {
                }
                return value
            }

            // Branch 10 builds a J.m_2 block from the database in owner, the f_2 in receiver, the
            // string array and the Callable, then runs it through y5.x_2.d.
            10 -> {
                when (label) {
                    0 -> {
                        a.a_2.I(result)
                        label = 1
                        if (y5.x_2.d(
                                J.m_2(
                                    owner as AppDatabase, receiver as f_2<*>,
                                    first as Array<String>?, second as Callable<*>?, null, 7
                                ), this
                            ) == coroutine_suspended
                        ) return coroutine_suspended
                    }

                    1 -> a.a_2.I(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Branch 11 builds a context from the dispatcher element of the scope and runs second
            // in it through y5.x_2.t. It then hands the result to the continuation in first
            // through j.
            11 -> {
                val continuation: e5.a_2<Any?>
                val transactionResult: Any?
                when (label) {
                    0 -> {
                        a.a_2.I(result)
                        // The !! throws NullPointerException when the scope's context has no
                        // element for kotlin.coroutines.e_2.f.
                        val element = (receiver as y5.u_2).p().k(kotlin.coroutines.e_2.f)!!
                        val dispatcher = element as kotlin.coroutines.e_2
                        val database = owner as AppDatabase
                        val transactionElement = k2.o_2(dispatcher)
                        val threadLocal = database.i
                        // The id depends only on the identity of transactionElement, and it is
                        // paired with the database's i in the element added to the context.
                        val transactionId = System.identityHashCode(transactionElement)
                        val threadContextElement = D5.v_2(transactionId, threadLocal)
                        val transactionContext = kotlin.coroutines.f_2.c(
                            transactionElement,
                            dispatcher as kotlin.coroutines.a_2
                        ).r(threadContextElement)
                        continuation = first as y5.g_2<Any?>
                        b5.s_2.d
                        val block = second as C5.e_2
                        // The continuation is parked in receiver so that state 1 can still deliver
                        // the result after a suspension.
                        receiver = continuation
                        label = 1
                        transactionResult = y5.x_2.t(transactionContext, block, this)
                        if (transactionResult == coroutine_suspended) return coroutine_suspended
                    }

                    1 -> {
                        continuation = receiver as e5.a_2<Any?>
                        a.a_2.I(result)
                        transactionResult = result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                b5.s_2.d
                // The result from either path goes to the continuation, and this body itself
                // returns Unit.
                continuation.j(transactionResult)
                return Unit
            }

            // Branch 12 calls h(q3.k_2.a) on the controller in receiver, then passes a C5.k_2
            // collector built from the three captures and the controller to controller.g.d.a.
            12 -> {
                val controller = receiver as q3.w_2
                when (label) {
                    0 -> {
                        a.a_2.I(result)
                        controller.h(q3.k_2.a)
                        val events = controller.g
                        val collector = C5.k_2(owner as Function0<*>?, first as c.h_2?, second as c.h_2?, controller, 2)
                        label = 1
                        if (events.d.a(collector, this) == coroutine_suspended) return coroutine_suspended
                    }

                    1 -> a.a_2.I(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Reached only after that call returns or resumes, so this body ends by throwing.
                throw b5.h_2(0)
            }

            // Branch 13 returns at once if receiver already equals draggableState.e.value.
            // Otherwise it runs w.c_2.c toward receiver with the spec held in first, then calls
            // the optional callback in second with draggableState.d().
            13 -> {
                val draggableState = owner as w.c_2
                when (label) {
                    0 -> {
                        a.a_2.I(result)
                        // On an equal value, neither the animation nor the callback runs.
                        if (receiver == draggableState.e.value) return Unit
                        val targetValue = receiver
                        w.e_2.a
                        val animationSpec = (first as U.W_2<*>).value as w.j
                        label = 1
                        if (w.c_2.c(
                                draggableState,
                                targetValue,
                                animationSpec,
                                null,
                                this,
                                12
                            ) == coroutine_suspended
                        ) return coroutine_suspended
                    }

                    1 -> a.a_2.I(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                w.e_2.a
                // Read after the animation, so whatever the holder contains at that moment is
                // used. A null value skips the callback.
                val onValueChange = (second as U.W_2<*>).value as Function1<Any?, Any?>?
                onValueChange?.invoke(draggableState.d())
                return Unit
            }

            // Branch 14 keeps a duration holder starting at 1.0f and runs frame blocks built from
            // first, second, the holder and the scope. The only ways out are the suspended marker
            // and a throw.
            14 -> {
                val durationScale: o5.F_2
                val scope: y5.u_2
                when (label) {
                    0 -> {
                        a.a_2.I(result)
                        scope = receiver as y5.u_2
                        durationScale = o5.F_2()
                        // Starting at 1.0f means the first pass runs a frame without waiting on
                        // the scale.
                        durationScale.d = 1.0f
                    }

                    1 -> {
                        durationScale = owner as o5.F_2
                        scope = receiver as y5.u_2
                        a.a_2.I(result)
                        // State 1 resumes after a frame and repeats the loop's zero check, so a
                        // resumed pass behaves like one that did not suspend.
                        if (durationScale.d == 0.0f) {
                            val scaleChanges = U.d_2.S(d0.b_2(9, scope))
                            val predicate = w.G_2(2, null)
                            receiver = scope
                            owner = durationScale
                            label = 2
                            if (I_2.i(scaleChanges, predicate, this) == coroutine_suspended) return coroutine_suspended
                        }
                    }

                    2 -> {
                        durationScale = owner as o5.F_2
                        scope = receiver as y5.u_2
                        a.a_2.I(result)
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Runs one frame after another; while the scale is zero it waits for it to change
                while (true) {
                    val frameBlock = F.z_2(
                        first as U.W_2<*>?,
                        second as w.H_2,
                        durationScale,
                        scope,
                        4
                    )
                    // Scope and holder are parked each pass, because any frame call may suspend
                    // and the next resume restores them from these fields.
                    receiver = scope
                    owner = durationScale
                    label = 1
                    // If the context has an element for C0.d, this body throws ClassCastException
                    // before running the frame.
                    if (i().k(C0.d) != null) {
                        throw ClassCastException()
                    }
                    if (U.d_2.F(i()).H(frameBlock, this) == coroutine_suspended) break
                    if (durationScale.d == 0.0f) {
                        val scaleChanges = U.d_2.S(d0.b_2(9, scope))
                        val predicate = w.G_2(2, null)
                        receiver = scope
                        owner = durationScale
                        label = 2
                        if (I_2.i(scaleChanges, predicate, this) == coroutine_suspended) break
                    }
                }
                // The loop is left only on a suspended call, so this always returns the suspended
                // marker.
                return coroutine_suspended
            }

            // Branch 15 sets node.z_3 while it runs the scroll block through node.s.e with Default
            // priority. On every exit it clears z_3 and x and reports to updates.b, and on success
            // it also calls updates.e() first.
            15 -> {
                val node = owner as z.i
                val updates = node.u
                var cancellation: CancellationException? = null
                val resumed = when (label) {
                    0 -> false
                    1 -> true
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The job is taken from the scope only on first entry. A resumed call does not
                // need it, because the scroll block that uses it was already built.
                val job = if (resumed) {
                    null
                } else {
                    a.a_2.I(result)
                    y5.x_2.h((receiver as y5.u_2).p())
                }
                try {
                    if (resumed) {
                        a.a_2.I(result)
                    } else {
                        node.z_3 = true
                        val scrollableState = node.s
                        val priority = x.M_2.Default
                        val scrollBlock = J.m_2(
                            first as z.s0_2,
                            node,
                            second as z.d_2,
                            job,
                            null,
                            10
                        )
                        label = 1
                        if (scrollableState.e(priority, scrollBlock, this) == coroutine_suspended) return coroutine_suspended
                    }
                    // Runs after a direct or a resumed completion, before the shared cleanup. If
                    // it throws, the catch arms perform the cleanup instead.
                    updates.e()
                } catch (e: CancellationException) {
                    // updates.b gets the cancellation exception only for a CancellationException.
                    cancellation = e
                    node.z_3 = false
                    updates.b(cancellation)
                    node.x = false
                    throw e
                } catch (e: Throwable) {
                    node.z_3 = false
                    // cancellation is still null here, so any other failure reports null to
                    // updates.b.
                    updates.b(cancellation)
                    node.x = false
                    throw e
                }
                // The success cleanup matches the failure cleanup, passing null.
                node.z_3 = false
                updates.b(null)
                node.x = false
                return Unit
            }

            else -> {
                // The default body wraps the pointer scope in a z.M_2 handler and builds a z.n0_2
                // block from the scope, the two captures and the handler. It runs the block
                // through u4.h_2.b on the same pointer scope.
                val pointerScope = owner as z0.z_2
                when (label) {
                    0 -> {
                        a.a_2.I(result)
                        val scope = receiver as y5.u_2
                        val handler = z.M_2(pointerScope)
                        val block = z.n0_2(
                            scope,
                            first as n5.c_2,
                            second as J.n_2,
                            handler,
                            null
                        )
                        label = 1
                        if (u4.h_2.b(pointerScope, block, this) == coroutine_suspended) return coroutine_suspended
                    }

                    1 -> a.a_2.I(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
        }
    }
}
