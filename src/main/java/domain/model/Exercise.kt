/*
 * Serializable exercise entry whose sets, reps and weight default to null and whose rest time
 * defaults to 30 seconds.
 */
package domain.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * The decoding constructor throws a missing-field error when bit 0b1 is unset, so title is always
 * required. For example, seen1 = 0b101 keeps title and reps, sets sets and weight to null, and
 * sets rest to 30.
 */
@Serializable
data class Exercise(val title: String, val sets: Int? = null,
    val reps: Int? = null, val weight: Double? = null, val restDurationInSec: Int = 30) {

    // Used when decoding: each bit of seen1 tells whether the matching field was read, otherwise its default applies
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen1: Int, title: String?, sets: Int?, reps: Int?, weight: Double?, restDurationInSec: Int
    ) : this(
        title.also { if ((seen1 and 0b1) != 1) throwMissingFieldException(seen1, 1, serializer().descriptor) }!!,
        if ((seen1 and 0b10) == 0) null else sets,
        if ((seen1 and 0b100) == 0) null else reps,
        if ((seen1 and 0b1000) == 0) null else weight,
        if ((seen1 and 0b10000) == 0) 30 else restDurationInSec
    )

            companion object
    }
