/*
 * Acts as a one-argument function whose kind, fixed at construction, picks a small action on the
 * argument. Even kinds from 8 to 28 pop the navigation back stack up to a route. Each passes a new
 * dispatcher with the next kind as the PopUpToBuilder block, and that odd kind sets inclusive.
 * Kinds 0, 3, 4 and 5, and any kind from 29 up, fall through to the last branch, which sets
 * inclusive to false.
 */
package app.dispatch

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import coil.request.ImageResult

class LambdaDispatcher(
    private val kind: Int
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Returns the argument unchanged as a nullable ImageResult, and throws if it is any other
        // type.
        1 -> p1 as ImageResult?
        2 -> {
            val semantics = p1 as SemanticsPropertyReceiver
            // Gives the image node a fixed description and the Image role for accessibility
            // services.
            semantics.contentDescription = "Workout Photo"
            semantics.role = Role.Image
            Unit
        }
        6 -> {
            // Kinds 6 and 7 both format a map entry as "key=value". For example, an entry with key
            // a and value 1 gives "a=1".
            val entry = p1 as Map.Entry<*, *>
            "${entry.key}=${entry.value}"
        }
        7 -> {
            val entry = p1 as Map.Entry<*, *>
            "${entry.key}=${entry.value}"
        }
        8 -> {
            (p1 as NavOptionsBuilder).popUpTo("splash", LambdaDispatcher(10) as PopUpToBuilder.() -> Unit)
            Unit
        }
        9 -> {
            (p1 as NavOptionsBuilder).popUpTo("splash", LambdaDispatcher(11) as PopUpToBuilder.() -> Unit)
            Unit
        }
        10 -> {
            (p1 as PopUpToBuilder).inclusive = true
            Unit
        }
        11 -> {
            (p1 as PopUpToBuilder).inclusive = true
            Unit
        }
        12 -> {
            (p1 as NavOptionsBuilder).popUpTo("welcome", LambdaDispatcher(13) as PopUpToBuilder.() -> Unit)
            Unit
        }
        13 -> {
            (p1 as PopUpToBuilder).inclusive = true
            Unit
        }
        14 -> {
            (p1 as NavOptionsBuilder).popUpTo("workout", LambdaDispatcher(15) as PopUpToBuilder.() -> Unit)
            Unit
        }
        15 -> {
            (p1 as PopUpToBuilder).inclusive = true
            Unit
        }
        16 -> {
            (p1 as NavOptionsBuilder).popUpTo("main", LambdaDispatcher(17) as PopUpToBuilder.() -> Unit)
            Unit
        }
        17 -> {
            (p1 as PopUpToBuilder).inclusive = false
            Unit
        }
        18 -> {
            (p1 as NavOptionsBuilder).popUpTo("indoor_workout", LambdaDispatcher(19) as PopUpToBuilder.() -> Unit)
            Unit
        }
        19 -> {
            (p1 as PopUpToBuilder).inclusive = true
            Unit
        }
        20 -> {
            (p1 as NavOptionsBuilder).popUpTo("main", LambdaDispatcher(21) as PopUpToBuilder.() -> Unit)
            Unit
        }
        21 -> {
            (p1 as PopUpToBuilder).inclusive = false
            Unit
        }
        22 -> {
            (p1 as NavOptionsBuilder).popUpTo("gym_workout", LambdaDispatcher(23) as PopUpToBuilder.() -> Unit)
            Unit
        }
        23 -> {
            (p1 as PopUpToBuilder).inclusive = true
            Unit
        }
        24 -> {
            (p1 as NavOptionsBuilder).popUpTo("main", LambdaDispatcher(25) as PopUpToBuilder.() -> Unit)
            Unit
        }
        25 -> {
            (p1 as PopUpToBuilder).inclusive = false
            Unit
        }
        26 -> {
            (p1 as NavOptionsBuilder).popUpTo("recovery_workout", LambdaDispatcher(27) as PopUpToBuilder.() -> Unit)
            Unit
        }
        27 -> {
            (p1 as PopUpToBuilder).inclusive = true
            Unit
        }
        28 -> {
            (p1 as NavOptionsBuilder).popUpTo("main", LambdaDispatcher(29) as PopUpToBuilder.() -> Unit)
            Unit
        }
        else -> {
            (p1 as PopUpToBuilder).inclusive = false
            Unit
        }
    }
}
