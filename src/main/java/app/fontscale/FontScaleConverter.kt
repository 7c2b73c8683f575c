package app.fontscale

import app.workout.MathUtils

/**
 * Converts between SP and DP values by interpolating over two arrays of anchor values.
 * Both arrays must have the same, nonzero length.
 */
class FontScaleConverter(spValues: FloatArray, dpValues: FloatArray) : SpDpConverter {
    val fromSpValues: FloatArray= spValues
    val toDpValues: FloatArray =dpValues

    /**
     * Converts an input SP value to an output DP value for the associated curve.
     */
    override fun toDp(sp: Float): Float = MathUtils.interpolate(sp, toDpValues, fromSpValues)

    /**
     * Converts an input DP value to an output SP value for the associated curve.
     */
    override fun toSp(dp: Float): Float = MathUtils.interpolate(dp, fromSpValues, toDpValues)

    /**
     * Arrays compare by identity, so equality compares contents. Converters built from separate
     * but equal arrays are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is FontScaleConverter) return false
        return fromSpValues.contentEquals(other.fromSpValues) &&
                toDpValues.contentEquals(other.toDpValues)
    }

    /**
     * Content hashes keep this consistent with equals.
     */
    override fun hashCode(): Int {
        var result = fromSpValues.contentHashCode()
        result = 31 * result + toDpValues.contentHashCode()
        return result
    }

    override fun toString() = "FontScaleConverter{" +
            "fromSpValues=${fromSpValues.contentToString()}, " +
            "toDpValues=${toDpValues.contentToString()}}"

    init {
        // Initializers and init blocks run in declaration order, so this check sees both arrays.
        // One anchor per array passes; empty or unequal arrays throw IllegalArgumentException.
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }
}
