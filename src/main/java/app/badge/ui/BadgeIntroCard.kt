package app.badge.ui

import C.T_2
import C.j
import C.u_2
import F0.i
import R.g1_2
import U.p_2
import app.modifier.l_2
import theme.ThemeColors

/**
 * Fixed intro text in one padded column. It holds no state, so the single object instance can
 * serve every caller.
 */
object BadgeIntroCard : n5.c_2 {

    override fun b(arg: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        val composer = composerArg as p_2
        val flags = (flagsArg as Number).toInt()
        // Same test as the detail variants: bit 0x10 set and bit 0x01 clear. For example, 16 may
        // skip but 17 always draws.
        if ((flags and 0x11) == 16 && composer.B()) {
            composer.P()
        } else {
            val padding = 20f
            val modifier = androidx.compose.foundation.layout.a_2.g(l_2.a, padding)
            val horizontal = g0.b_2.q
            val column = u_2.a(j.c, horizontal, composer, 48)
            val key = composer.P_2
            val locals = composer.m()
            val materialized = g0.a_2.c(composer, modifier)
            val constructor = i.b
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            U.d_2.R(composer, column, i.e)
            U.d_2.R(composer, locals, i.d)
            val setKey = i.f
            if (composer.O || composer.K() != key) {
                T_2.o(key, composer, key, setKey)
            }
            U.d_2.R(composer, materialized, i.c)
            g1_2.b(
                "Earn vintage badges by completing workouts.", null, ThemeColors.text, Z5.d_2.N(16), null, 0L,
                Z0.i(3), Z5.d_2.N(22), 0, false, 0, 0, null, composer, 3462, 6, 129522
            )
            // Matches the composer.Y() above; dropping it leaves the column unclosed.
            composer.p(true)
        }
        return Unit
    }
}
