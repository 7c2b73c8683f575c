/*
 * Value type for a font weight limited to 1..1000, ordered, compared and hashed by that number
 * alone, with named constants for common weights.
 */
package app.font

class FontWeight(val weight: Int): Comparable<FontWeight> {
    init {
        // Values such as 0 or 1001 throw IllegalArgumentException, so offset weights must be
        // clamped first, as TypefaceLoader.resolve does.
        require(weight in 1..1000) {
            "Font weight can be in range [1, 1000]. Current value: $weight"
        }
    }

    override fun compareTo(other: FontWeight): Int = weight.compareTo(other.weight)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontWeight) return false
        return weight == other.weight
    }

    override fun hashCode(): Int = weight

    override fun toString(): String {
        return "FontWeight(weight=$weight)"
    }

    companion object {
        val Normal = FontWeight(400)
        val Medium = FontWeight(500)
        val SemiBold = FontWeight(600)
        /**
         * This is the same instance as SemiBold.
         */
        val W600 = SemiBold
        val Bold = FontWeight(700)

        private val allWeights = listOf(
            FontWeight(100), FontWeight(200), FontWeight(300), Normal, Medium, SemiBold, Bold,
            FontWeight(800), FontWeight(900)
        )
    }
}
