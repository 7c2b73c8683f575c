/*
 * Reads the pool size from a system property, falling back when it is missing or not numeric.
 */
package json.writer

internal object JsonConstants {
    @JvmField
    val poolSize: Int = runCatching {
        System.getProperty("kotlinx.serialization.json.pool.size").toIntOrNull()
    }.getOrNull() ?: 2097152 // 2 MiB
}
