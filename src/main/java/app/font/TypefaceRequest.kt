/*
 * Immutable key for the typeface cache. Two requests are equal exactly when all five fields are
 * equal, and hashCode mixes those same fields, so equal keys always land in the same cache slot.
 */
package app.font

import androidx.compose.ui.text.font.FontFamily

internal class TypefaceRequest(
    val fontFamily: FontFamily?,
    val fontWeight: FontWeight,
    val fontStyle: Int,
    val fontSynthesis: Int,
    val resourceLoaderCacheKey: Any?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypefaceRequest) return false

        // Any field added to or removed from this comparison needs the same change in hashCode, or
        // equal keys could hash differently.
        if (fontFamily != other.fontFamily) return false
        if (fontWeight != other.fontWeight) return false
        if (fontStyle != other.fontStyle) return false
        if (fontSynthesis != other.fontSynthesis) return false
        if (resourceLoaderCacheKey != other.resourceLoaderCacheKey) return false

        return true
    }

    override fun hashCode(): Int {
        // A null family or cache key contributes 0. Each step multiplies the running value by 31
        // before adding the next field.
        var result = fontFamily?.hashCode() ?: 0
        result = 31 * result + fontWeight.hashCode()
        // Style and synthesis are added as raw ints.
        result = 31 * result + fontStyle
        result = 31 * result + fontSynthesis
        result = 31 * result + (resourceLoaderCacheKey?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Only the listed codes print as names. Any other code, such as style 2, prints "Invalid"
        // instead of its number.
        return "TypefaceRequest(" +
                "fontFamily=$fontFamily, " +
                "fontWeight=$fontWeight, " +
                "fontStyle=${
                    when (fontStyle) {
                        0 -> "Normal"
                        1 -> "Italic"
                        else -> "Invalid"
                    }
                }, " +
                "fontSynthesis=${
                    when (fontSynthesis) {
                        1 -> "All"
                        0 -> "None"
                        2 -> "Weight"
                        3 -> "Style"
                        else -> "Invalid"
                    }
                }, " +
                "resourceLoaderCacheKey=$resourceLoaderCacheKey" +
                ")"
    }
}
