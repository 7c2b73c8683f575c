package app.dispatch

import app.permission.LocationPermissionResult
import e2.E_2
import e2.J_2

/**
 * One function object whose behaviour depends on kind. Any kind above 28 falls to the else branch.
 */
class LambdaDispatcher(
    private val kind: Int
) : (Any?) -> Any? {
    /**
     * Each branch casts p1 to its own type. A mismatch throws ClassCastException, as does null for
     * a non-nullable cast.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            p1 as LocationPermissionResult?
            Unit
        }
        // Returns p1 unchanged once it passes the cast.
        1 -> p1 as ImageResult?
        2 -> {
            val semantics = p1 as M0.i
            M0.s_2.d(semantics, "Workout Photo")
            M0.s_2.e(semantics, 5)
            Unit
        }
        3 -> {
            p1 as K5.a_2
            Unit
        }
        4 -> {
            val builder = p1 as K5.a_2
            // Registers five named entries, each backed by a DescriptorSupplier of kind 1 to 5.
            K5.a_2.a(builder, "JsonPrimitive", N5.o_2(DescriptorSupplier(1)))
            K5.a_2.a(builder, "JsonNull", N5.o_2(DescriptorSupplier(2)))
            K5.a_2.a(builder, "JsonLiteral", N5.o_2(DescriptorSupplier(3)))
            K5.a_2.a(builder, "JsonObject", N5.o_2(DescriptorSupplier(4)))
            K5.a_2.a(builder, "JsonArray", N5.o_2(DescriptorSupplier(5)))
            Unit
        }
        5 -> {
            val entry = p1 as Map.Entry<*, *>
            val key = entry.key as String?
            val value = entry.value as N5.l_2?
            val builder = StringBuilder()
            O5.t_2.a(builder, key)
            // Yields the written key, then ':', then the value's string form.
            builder.append(':').append(value).toString()
        }
        6 -> {
            val entry = p1 as Map.Entry<*, *>
            "${entry.key}=${entry.value}"
        }
        7 -> {
            val entry = p1 as Map.Entry<*, *>
            "${entry.key}=${entry.value}"
        }
        // Kinds 8 and 9 register a route with kinds 10 and 11. From kind 12 on, each even kind
        // registers with the next odd kind.
        8 -> {
            (p1 as E_2).a("splash", LambdaDispatcher(10))
            Unit
        }
        9 -> {
            (p1 as E_2).a("splash", LambdaDispatcher(11))
            Unit
        }
        10 -> {
            (p1 as J_2).a = true
            Unit
        }
        11 -> {
            (p1 as J_2).a = true
            Unit
        }
        12 -> {
            (p1 as E_2).a("welcome", LambdaDispatcher(13))
            Unit
        }
        13 -> {
            (p1 as J_2).a = true
            Unit
        }
        14 -> {
            (p1 as E_2).a("workout", LambdaDispatcher(15))
            Unit
        }
        15 -> {
            (p1 as J_2).a = true
            Unit
        }
        16 -> {
            (p1 as E_2).a("main", LambdaDispatcher(17))
            Unit
        }
        17 -> {
            (p1 as J_2).a = false
            Unit
        }
        18 -> {
            (p1 as E_2).a("indoor_workout", LambdaDispatcher(19))
            Unit
        }
        19 -> {
            (p1 as J_2).a = true
            Unit
        }
        // Every "main" registration pairs with a handler that sets the flag to false. The other
        // routes set it to true.
        20 -> {
            (p1 as E_2).a("main", LambdaDispatcher(21))
            Unit
        }
        21 -> {
            (p1 as J_2).a = false
            Unit
        }
        22 -> {
            (p1 as E_2).a("gym_workout", LambdaDispatcher(23))
            Unit
        }
        23 -> {
            (p1 as J_2).a = true
            Unit
        }
        24 -> {
            (p1 as E_2).a("main", LambdaDispatcher(25))
            Unit
        }
        25 -> {
            (p1 as J_2).a = false
            Unit
        }
        26 -> {
            (p1 as E_2).a("recovery_workout", LambdaDispatcher(27))
            Unit
        }
        27 -> {
            (p1 as J_2).a = true
            Unit
        }
        28 -> {
            (p1 as E_2).a("main", LambdaDispatcher(29))
            Unit
        }
        else -> {
            (p1 as J_2).a = false
            Unit
        }
    }
}
