package app.pool

/**
 * Simple pool for objects.
 * It is not thread safe, use a SynchronizedObjectPool for that.
 */
@Suppress("UNCHECKED_CAST")
open class ObjectPool<T>(maxSize:Int) {
    /**
     * Creates a pool with room for 256 objects.
     */
    constructor():this(256)

    /**
     * Fails with IllegalArgumentException when maxSize is zero or negative. Capacity never changes
     * afterwards.
     */
    private val items: Array<Any?> = arrayOfNulls<Any>(maxSize.apply { require(this > 0) { "The max pool size must be > 0" } })
    private var size = 0

    /**
     * Returns an Object from the pool or null
     */
    open fun acquire(): T? {
        if (size > 0) {
            //get last instance
            val last = --size
            val element = items[last] as T
            // Clears the slot so the pool stops holding the object it hands out.
            items[last] = null
            return element
        }
        return null
    }

    /**
     * Adds an Object to the pool if there is room
     */
    open fun release(instance: T) {
        val current = size
        // When the pool is full, the instance is dropped.
        if (current < items.size) {
            items[current] = instance
            size = current+1
        }
    }

    /**
     * Adds an Object to the pool if there is room, and it is not already in the pool.
     * May be slow depending on the implementation, use cautiously.
     * @return true if the instance was added.
     */
    open fun releaseIfAbsent(instance: T): Boolean {
        val pool = items
        for (i in (0..<size)) {
            // Compares identity (===), not equals, with a linear scan over the filled slots.
            if (pool[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }
        val current = size
        return if (current < pool.size) {
            pool[current] = instance
            size = current+1
            true
        } else false

    }
}
