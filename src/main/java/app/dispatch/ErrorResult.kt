package app.dispatch

/**
 * The state of a failed image request.
 *
 * @param painter The requested image's painter, or null.
 * @param result The error result for the request.
 */
class ErrorResult(
    override val painter: s0.b_2?,
    val result: K2.e_2,
) : ImageResult() {

    /**
     * Equal only to another ErrorResult, so it never equals a SuccessResult with the same painter.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorResult) return false
        if (painter != other.painter) return false
        if (result != other.result) return false
        return true
    }

    override fun hashCode(): Int {
        // Agrees with equals: a null painter hashes as 0 before result is folded in with the
        // multiplier 31.
        var result1 = painter?.hashCode() ?: 0
        result1 = 31 * result1 + result.hashCode()
        return result1
    }

    override fun toString(): String = "Error(painter=$painter, result=$result)"
}
