/*
 * Implements one three-argument callback whose body is picked by kind: kinds 0, 1, 3 and 4 take a
 * composer as the second argument and build or reuse values kept in its slots. Kind 2 applies a
 * resolved typeface span to a range of a Spannable, and every other kind handles a pointer change
 * for a drag node. The slot branches share one pattern: read a slot with K, compare it to the
 * sentinel U.l_2.a, and when it matches or a tracked input changed, build a new value and store it
 * with e0. Kinds 0, 1 and 3 open a group with U and close it with p(false) before returning.
 */
package app.task

import android.graphics.Typeface
import android.text.Spannable

/**
 * Three-argument callback shared by several composables and modifiers;
 * [kind] selects the body that runs.
 */
class ComposeLambda : o5.r_2, n5.c_2 {
    /**
     * Chooses the branch of b; values 0 to 4 have their own bodies and any other value falls to
     * the drag-handling branch.
     */
    @JvmField val kind: Int
    /**
     * Its meaning depends on kind: the click function in 0, the modifier factory in 1, the
     * Spannable in 2, an x.D_2 in 3, a C.f0_2 builder in 4, and the drag node otherwise.
     */
    @JvmField val captured: Any?
    @JvmField val extra: Any?

    constructor(kind: Int, captured: Any?, extra: Any?) : super(3) {
        this.kind = kind
        this.captured = captured
        this.extra = extra
    }

    @Suppress("UNCHECKED_CAST")
    override fun b(first: Any?, second: Any?, third: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = second as U.p_2
                val interactionSource = extra as B.k_2?
                composer.U(-102778667)
                // The scope holder is created only while the slot still holds the sentinel, and is
                // then reused; it is not rebuilt when other inputs change.
                var scopeHolder = composer.K()
                val empty = U.l_2.a
                if (scopeHolder === empty) {
                    val createdScope = U.d_2.x(kotlin.coroutines.i.d, composer)
                    val holder = U.w_2(createdScope)
                    composer.e0(holder)
                    scopeHolder = holder
                }
                val scope = (scopeHolder as U.w_2).d
                var pressedHolder = composer.K()
                if (pressedHolder === empty) {
                    pressedHolder = U.d_2.K(null, U.P.j)
                    composer.e0(pressedHolder)
                }
                val pressedState = pressedHolder as U.W_2<B.m_2?>
                val onClickState = U.d_2.N(captured as Function1<Any?, Any?>, composer)
                // A different interaction source forces a fresh dispose effect, which is bound to
                // the same pressed state.
                val sourceChanged = composer.f(interactionSource)
                var disposeEffect = composer.K()
                if (sourceChanged || disposeEffect === empty) {
                    disposeEffect = C.f0_2(13, pressedState, interactionSource)
                    composer.e0(disposeEffect)
                }
                U.d_2.d(interactionSource, disposeEffect as Function1<Any?, Any?>, composer)
                // Uses or rather than || so all three change checks run on every call, even when
                // an earlier one is already true.
                val changed = composer.h(scope) or composer.f(interactionSource) or composer.f(onClickState)
                val source = extra as B.k_2?
                var gestureBlock = composer.K()
                if (changed || gestureBlock === empty) {
                    gestureBlock = PressGestureBlock(scope, pressedState, source, onClickState, null)
                    composer.e0(gestureBlock)
                }
                val block = gestureBlock as Function2<Any?, Any?, Any?>
                val modifier = z0.w_2.a(g0.l_2.a, interactionSource, block)
                composer.p(false)
                return modifier
            }
            1 -> {
                val composer = second as U.p_2
                composer.U(759876635)
                val targetCalculation = extra as Function0<Any?>
                var targetHolder = composer.K()
                val empty = U.l_2.a
                if (targetHolder === empty) {
                    targetHolder = U.d_2.C(targetCalculation)
                    composer.e0(targetHolder)
                }
                val targetState = targetHolder as U.J0_2<*>
                var animatableHolder = composer.K()
                if (animatableHolder === empty) {
                    // The starting value copies field a of the target state's current value, so
                    // the animatable starts equal to the current target.
                    val initial = m0.c_2((targetState.value as m0.c_2).a)
                    val converter = N.B_2.b
                    val threshold = m0.c_2(N.B_2.c)
                    animatableHolder = w.c_2(initial, converter, threshold, 8)
                    composer.e0(animatableHolder)
                }
                val animatable = animatableHolder as w.c_2
                val animatableChanged = composer.h(animatable)
                var effect = composer.K()
                if (animatableChanged || effect === empty) {
                    effect = C5.e_2(targetState, animatable, null, 7)
                    composer.e0(effect)
                }
                U.d_2.e(composer, Unit, effect as Function2<Any?, Any?, Any?>)
                val animatedValue = animatable.c
                val modifierFactory = captured as Function1<Any?, Any?>
                val valueChanged = composer.f(animatedValue)
                var provider = composer.K()
                // A new provider wraps the latest animated value whenever that value differs from
                // the one tracked last time; otherwise the stored provider is passed to the
                // factory.
                if (valueChanged || provider === empty) {
                    provider = N.z_2(animatedValue, 0)
                    composer.e0(provider)
                }
                val modifier = modifierFactory.invoke(provider as Function0<Any?>) as g0.o_2
                composer.p(false)
                return modifier
            }
            2 -> {
                val style = first as O0.C_2
                val start = (second as Number).toInt()
                val end = (third as Number).toInt()
                val spannable = captured as Spannable
                val resolver = extra as D.i
                val family = style.f
                // Missing style parts fall back: weight to T0.k_2.g, font style to 0 and synthesis
                // to 1, so the resolver always receives four values.
                val weight = style.c ?: T0.k_2.g
                val fontStyle = style.d
                val fontStyleValue = if (fontStyle != null) fontStyle.a else 0
                val synthesis = style.e
                val synthesisValue = if (synthesis != null) synthesis.a else 1
                val fontState = resolver.e as W0.c_2
                val resolved = (fontState.e as T0.e_2).b(family, weight, fontStyleValue, synthesisValue)
                val typeface: Typeface
                // Results other than T0.r_2 are wrapped together with the previous holder and
                // stored back in fontState, and the typeface is read from the new holder; a T0.r_2
                // carries its typeface directly.
                if (resolved !is T0.r_2) {
                    val previous = fontState.j_2
                    val holder = A3.c_2(resolved, previous)
                    fontState.j_2 = holder
                    typeface = holder.h as Typeface
                } else {
                    typeface = resolved.d as Typeface
                }
                spannable.setSpan(R0.b_2(1, typeface), start, end, 33)
                return Unit
            }
            3 -> {
                val composer = second as U.p_2
                composer.U(-353972293)
                val indication = (captured as x.D_2).b(extra as B.j, composer)
                val changed = composer.f(indication)
                var element = composer.K()
                if (changed || element === U.l_2.a) {
                    element = x.G_2(indication)
                    composer.e0(element)
                }
                val result = element as x.G_2
                composer.p(false)
                return result
            }
            4 -> {
                val composer = second as U.p_2
                // Skip when nothing changed and the composer allows skipping.
                if (((third as Number).toInt() and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    // For third = 16, 16 and 0x11 is 16, so the body is skipped when B allows it;
                    // for third = 17 the result is 17, so the body runs.
                    var contentHolder = composer.K()
                    if (contentHolder === U.l_2.a) {
                        contentHolder = y.e_2()
                        composer.e0(contentHolder)
                    }
                    val content = contentHolder as y.e_2
                    val builder = captured as C.f0_2
                    val item = extra as y.a_2
                    // The content object persists across calls, so a is cleared before the builder
                    // refills it; without this, entries from earlier calls would accumulate.
                    content.a.clear()
                    builder.invoke(content)
                    content.a(item, composer, 0)
                }
                return Unit
            }
            else -> {
                val change = first as z0.q
                val previous = second as z0.q
                val offset = (third as m0.c_2).a
                val dragNode = captured as z.Y_2
                // Nothing happens unless the node's predicate u accepts this change.
                if ((dragNode.u as Function1<Any?, Any?>).invoke(change) as Boolean) {
                    // The channel is created lazily on the first accepted change. The z_3 flag is
                    // set before launching, so the coroutine is not launched again while the flag
                    // stays true.
                    if (!dragNode.z_3) {
                        if (dragNode.x == null) {
                            dragNode.x = Z5.g_2.D(Int.MAX_VALUE, 6, null)
                        }
                        dragNode.z_3 = true
                        y5.x_2.n(dragNode.s0(), null, z.F_2(dragNode, null), 3)
                    }
                    W5.a_2.o(extra as A0.d_2, change)
                    // The delta is computed from the previous change's c and the offset, then sent
                    // to the channel when one exists.
                    val delta = m0.c_2.h(previous.c, offset)
                    val channel = dragNode.x
                    if (channel != null) {
                        channel.t(z.q(delta))
                    }
                }
                return Unit
            }
        }
    }

    constructor(targetCalculation: Function0<Any?>, modifierFactory: Function1<Any?, Any?>) : super(3) {
        kind = 1
        extra = targetCalculation
        captured = modifierFactory
    }
}
