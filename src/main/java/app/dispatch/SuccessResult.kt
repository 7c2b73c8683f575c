package app.dispatch

/**
 * The state of a successful image request.
 *
 * @param painter The requested image's painter.
 * @param result The success result for the request.
 */
class SuccessResult(
    override val painter: s0.b_2,
    val result: K2.p_2,
) : ImageResult() {

    /**
     * Equal only to another SuccessResult, with both painter and result equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SuccessResult) return false
        if (painter != other.painter) return false
        if (result != other.result) return false
        return true
    }

    override fun hashCode(): Int {
        // The painter is non-null here, so it is hashed directly and then combined with result
        // using 31.
        var result1 = painter.hashCode()
        result1 = 31 * result1 + result.hashCode()
        return result1
    }

    override fun toString(): String = "Success(painter=$painter, result=$result)"
}
