/*
 * Joins two Modifiers so that traversals see the elements of first before those of second, in the
 * order the chain is written.
 */
package app.modifier

import androidx.compose.ui.Modifier

class CombinedModifier(
    val first: Modifier,
    val second: Modifier
) : Modifier {
    /**
     * The value folded from first is fed into second, so elements come out left to right.
     */
    override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R): R =
        second.foldIn(first.foldIn(initial, operation), operation)

    /**
     * This mirrors foldIn: second is folded before first, giving right-to-left order.
     */
    override fun <R> foldOut(initial: R, operation: (Modifier.Element, R) -> R): R =
        first.foldOut(second.foldOut(initial, operation), operation)

    override fun any(predicate: (Modifier.Element) -> Boolean): Boolean =
        first.any(predicate) || second.any(predicate)

    override fun all(predicate: (Modifier.Element) -> Boolean): Boolean =
        first.all(predicate) && second.all(predicate)

    override fun equals(other: Any?): Boolean =
        other is CombinedModifier && first == other.first && second == other.second

    /**
     * The hash depends on order, so swapping first and second usually changes it.
     */
    override fun hashCode(): Int = first.hashCode() + 31 * second.hashCode()

    /**
     * Elements after the first are prefixed with a comma and a space.
     */
    override fun toString(): String = "[${foldIn("") { acc, element -> if (acc.isEmpty()) "$element" else "$acc, $element" }}]"
}
