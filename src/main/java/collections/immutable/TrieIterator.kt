/*
 * Iterates a list stored as a trie of arrays, keeping in path the chain of arrays from the root
 * buffer down to the leaf that holds the current index. The constructor fills that chain for the
 * starting position. After that, next and previous move the index and refill only the levels whose
 * 5-bit index segments changed. endReached marks index == size, a position with no leaf of its
 * own.
 */
package collections.immutable

import utils.indexAt
import java.util.NoSuchElementException

internal class TrieIterator<out T>(
    buffer: Array<Any?>,
    index: Int,
    size: Int,
    private var level: Int
) : ListIteratorBase<T>(index, size) {

    private var path = arrayOfNulls<Any?>(level)
    private var endReached: Boolean = false

    init {
        endReached = index == size
        path[0] = buffer
        // When starting at size, the path is filled for size - 1, so a first previous() finds the
        // last element's leaf already loaded.
        fillPath(index - if (endReached) 1 else 0, 1)
    }

    private fun currentElement(): T {
        val i = index
        val lastBuffer = path.get(level - 1) as Array<T>
        // The low 5 bits pick the slot in the leaf, e.g. index 37 gives 37 and 31 = 5.
        return lastBuffer[i and 0x1f]
    }

    private fun fillPath(index: Int, level: Int) {
        // Shift for the first level to refill, e.g. with this.level 3 and level 1 it starts at 10
        // and then drops to 5.
        var shift = (this.level - level) * 5
        for (i in level..this.level - 1) {
            val buffer = (path[i - 1] as Array<Any?>)
            path[i] = buffer[index.indexAt(shift)]
            shift -= 5
        }
    }

    // Lower segments of the current index that equal the given value belong to levels that have to be refilled
    private fun resetPath(index: Int) {
        var diff = 0
        // After next() moves from 31 to 32, the lowest segment becomes 0 and diff stops at 5, so
        // only the leaf level is refilled.
        while (this.index.indexAt(diff) == index) {
            diff += 5
        }
        if (diff > 0) {
            val level = this.level - 1 - diff / 5
            fillPath(this.index, level + 1)
        }
    }

    override fun next(): T {
        if (!hasNext())
            throw NoSuchElementException()
        val e = currentElement()
        index++
        if (index == size) {
            endReached = true
        } else {
            resetPath(0)
        }
        return e
    }

    override fun previous(): T {
        if (!hasPrevious()) {
            throw NoSuchElementException()
        }
        index--
        if (endReached) {
            // Leaving the end state needs no refill, because the path still points at the leaf of
            // size - 1.
            endReached = false
        } else {
            // Stepping back across a boundary turns a segment into 31, e.g. 32 to 31, so segments
            // equal to 31 mark the levels to refill.
            resetPath((1 shl 5) - 1)
        }
        val e = currentElement()
        return e

    }

}
