package app.pool

/**
 * A very simple thread-safe pool for objects.
 * Uses a simple synchronized block to keep it thread safe.
 * Essentially a synchronized wrapper of the simple pool.
 */
class SynchronizedObjectPool<T>:ObjectPool<T>(12) {
    /**
     * A private monitor, so no outside code can lock on it. Capacity is fixed at 12.
     */
    private val lock = Any()
    override fun acquire(): T? = synchronized(lock) {
        super.acquire()
    }

    override fun release(instance: T) = synchronized(lock) {
        super.release(instance)
    }

    override fun releaseIfAbsent(instance: T): Boolean  = synchronized(lock) {
        super.releaseIfAbsent(instance)
    }
}
