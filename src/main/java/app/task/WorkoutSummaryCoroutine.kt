package app.task

import android.view.ViewGroup
import android.view.ViewParent
import app.data.repository.WorkoutRepository
import domain.model.DalraVioSummary
import domain.model.WorkoutSummary
import summary.SummaryHolder

/**
 * Cancels the press still held in [pressedState], then emits a new press at
 * [pressPosition] and keeps it in [pressedState].
 */
suspend fun PressStartCoroutine(
    pressedState: U.W_2<B.m_2?>,
    pressPosition: Long,
    interactionSource: B.k_2?,
) {
    // At most one press is held: the old press is cancelled before the new one is emitted, so a
    // source never sees two presses open at once.
    val previous = pressedState.value
    if (previous != null) {
        val cancel = B.l_2(previous)
        if (interactionSource != null) {
            interactionSource.b(cancel)
        }
        // The state is cleared even when there is no interactionSource, so the next call never
        // cancels the same press twice.
        pressedState.value = null
    }
    val press = B.m_2(pressPosition)
    if (interactionSource != null) {
        interactionSource.b(press)
    }
    pressedState.value = press
}

/**
 * Loads the saved workout, stores its summary in [summaryHolder] and opens the
 * summary screen. Does nothing when the workout is not found.
 */
suspend fun WorkoutSummaryCoroutine(
    workoutRepository: WorkoutRepository,
    workoutId: Long,
    summaryHolder: SummaryHolder,
    navController: e2.A,
) {
    val saved = workoutRepository.getWorkoutById(workoutId) ?: return
    // A null notes value becomes an empty route, so the summary always gets a non-null string.
    val returnRoute = saved.notes ?: ""
    val endTime = saved.endTime

    // Only one of the two summaries is kept; the other is cleared.
    if (saved.steps.isNotEmpty()) {
        // A non-empty step list chooses this summary type and clears the other. A workout with
        // steps never builds the exercise-based one.
        summaryHolder.summary = DalraVioSummary(
            saved.id,
            saved.title,
            saved.startTime,
            endTime ?: saved.startTime,
            saved.location,
            saved.calories,
            saved.steps,
            returnRoute,
            saved.elevation,
        )
        summaryHolder.gymSummary = null
    } else {
        val exercises = saved.exercises
        val hasAnyExercise = exercises.isNotEmpty()
        summaryHolder.gymSummary = WorkoutSummary(
            saved.id,
            saved.title,
            saved.startTime,
            endTime ?: saved.startTime,
            saved.location,
            saved.details,
            saved.calories,
            exercises,
            returnRoute,
            saved.elevation,
            saved.isDalraVio,
            saved.isDalraVio && hasAnyExercise,
        )
        summaryHolder.summary = null
    }
    summaryHolder.timestamp = workoutId
    // This runs only after a workout was found. The early return at the top leaves the holder
    // untouched.
    summaryHolder.isLoaded = true
    e2.A.m(navController, "workout_summary", null, 6)
}

/**
 * Emits a press at [pressPosition] and stores it in [node]. The press is
 * delayed first when an ancestor node or an ancestor view asks for it.
 */
suspend fun DelayedPressCoroutine(
    node: x.n_2,
    pressPosition: Long,
    interactionSource: B.k_2,
) {
    val found = o5.E_2(0)
    val visitor = j0.c_2(found, 1)
    val head = node.d
    // Visiting ancestors needs an attached node, so an unattached one throws.
    if (!head.q_2) {
        throw IllegalStateException("visitAncestors called on an unattached node")
    }
    var ancestor: g0.n_2? = head.i_2
    var layoutNode: F0.G_2? = F0.f_2.t(node)
    outer@ while (layoutNode != null) {
        // A layout node whose aggregate flags lack bit 0x40000 is skipped without visiting its
        // nodes.
        if (((layoutNode.A.f as g0.n_2).h and 0x40000) != 0) {
            while (ancestor != null) {
                if ((ancestor.g and 0x40000) != 0) {
                    var current: g0.n_2? = ancestor
                    var stack: W.d_2? = null
                    while (current != null) {
                        if (current is F0.u0_2) {
                            val key = current.s()
                            // When the visitor returns false, the whole ancestor walk stops at
                            // once.
                            if (z.O.s == key && !(visitor.invoke(current) as Boolean)) {
                                break@outer
                            }
                        } else if ((current.g and 0x40000) != 0 && current is F0.m_2) {
                            var child: g0.n_2? = current.s
                            var count = 0
                            while (child != null) {
                                if ((child.g and 0x40000) != 0) {
                                    // The first matching child is visited next in place. Further
                                    // matches go on a stack, created on demand with 16 slots, so
                                    // the subtree is walked without recursion.
                                    if (++count == 1) {
                                        current = child
                                    } else {
                                        if (stack == null) {
                                            stack = W.d_2(arrayOfNulls<g0.n_2>(16))
                                        }
                                        if (current != null) {
                                            stack.b(current)
                                            current = null
                                        }
                                        stack.b(child)
                                    }
                                }
                                child = child.j_2
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        // This pops the next pending node. An empty or null stack ends the inner
                        // walk.
                        current = F0.f_2.f(stack)
                    }
                }
                ancestor = ancestor.i_2
            }
        }
        layoutNode = layoutNode.s()
        if (layoutNode != null) {
            val nodes = layoutNode.A
            if (nodes != null) {
                ancestor = nodes.e as F0.s0_2
                continue
            }
        }
        ancestor = null
    }
    // Once found.d is set, the press is delayed without walking the view tree.
    val delayPress = if (!found.d) {
        // Walk up the view tree looking for a parent that delays child presses.
        var parent: ViewParent? = F0.f_2.v(node).parent
        var delays: Boolean
        while (true) {
            // Reaching the root or a parent that is not a ViewGroup ends the walk with no delay.
            if (parent == null || parent !is ViewGroup) {
                delays = false
                break
            }
            if (parent.shouldDelayChildPressedState()) {
                delays = true
                break
            }
            parent = parent.parent
        }
        delays
    } else {
        true
    }
    if (delayPress) {
        // The delay runs before the press is emitted, so observers see the press only afterwards.
        y5.x_2.e(x.o_2.a)
    }
    val press = B.m_2(pressPosition)
    interactionSource.b(press)
    node.D = press
}

/**
 * Animates from zero to the amount [state] derives from [value], passing each
 * frame to the handler built from [accumulator], [state] and [scrollScope].
 */
suspend fun AnimateDeltaCoroutine(
    scrollScope: z.d0_2,
    state: z.f0_2,
    value: Long,
    accumulator: o5.F_2,
) {
    val target = state.f(value)
    val onFrame = G0.V_2(accumulator, state, scrollScope, 6)
    // The animation always starts at 0f and runs toward the derived target.
    w.d_2.c(0.0f, target, null, onFrame, 12)
}
