/*
 * Serializer for Exercise. A five-element descriptor fixes field names, order and optionality, and
 * childSerializers lists the element serializers in the same order. deserialize reads elements in
 * any order and records in the seen1 bitmask which ones arrived. serialize always writes title and
 * writes the other fields only when they differ from their defaults or the format asks for
 * defaults. Element indices 0–4 and the seen1 bits must stay aligned with Exercise's decoding
 * constructor, which turns missing bits into defaults.
 */
package domain.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object ExerciseSerializer : GeneratedSerializer<Exercise> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.application.domain.model.Exercise",
        this,
        5
    ).apply {
        // Title is the only element marked non-optional, since Exercise gives it no default.
        addElement("title", false)
        addElement("sets", true)
        addElement("reps", true)
        addElement("weight", true)
        addElement("restDurationInSec", true)
    }

    /**
     * Order must match the descriptor indices. The last entry is non-nullable because rest time is
     * a plain Int.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer, IntSerializer.nullable, IntSerializer.nullable,
        DoubleSerializer.nullable, IntSerializer
    )

    override fun deserialize(decoder: Decoder): Exercise {
        val input = decoder.beginStructure(descriptor)
        var seen1 = 0
        var localtitle: String? = null
        var localsets: Int? = null
        var localreps: Int? = null
        var localweight: Double? = null
        // The 0 is only a placeholder. If element 4 never arrives, bit 0b10000 stays clear and the
        // constructor substitutes 30.
        var localrestDurationInSec: Int = 0
        var input_done = false
        while (input_done.not()) {
            // Elements come back until DONE. A repeated element overwrites the earlier value and
            // sets the same bit again. An index outside 0–4 throws UnknownFieldException.
            when (val input_index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.Companion.DONE -> input_done = true
                0 -> {
                    localtitle = input.decodeStringElement(descriptor, 0)
                    seen1 = seen1 or 0b1
                }

                1 -> {
                    // The value read so far is passed along as the previous value for this
                    // element.
                    localsets = input.decodeNullableSerializableElement(
                        descriptor, 1, IntSerializer, localsets
                    )
                    seen1 = seen1 or 0b10
                }

                2 -> {
                    localreps = input.decodeNullableSerializableElement(
                        descriptor, 2, IntSerializer, localreps
                    )
                    seen1 = seen1 or 0b100
                }

                3 -> {
                    localweight = input.decodeNullableSerializableElement(
                        descriptor, 3, DoubleSerializer, localweight
                    )
                    seen1 = seen1 or 0b1000
                }

                4 -> {
                    localrestDurationInSec = input.decodeIntElement(descriptor, 4)
                    seen1 = seen1 or 0b10000
                }

                else -> throw UnknownFieldException(input_index)
            }
        }
        input.endStructure(descriptor)
        // For example, input with only title and weight gives seen1 = 0b1001, so sets and reps
        // become null and rest becomes 30.
        return Exercise(seen1, localtitle, localsets, localreps, localweight, localrestDurationInSec)
    }

    override fun serialize(encoder: Encoder, value: Exercise) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.title)
        // A null field is omitted unless the format forces defaults. Decoding then restores the
        // null from the missing bit.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.sets != null) {
            output.encodeNullableSerializableElement(descriptor, 1, IntSerializer, value.sets)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.reps != null) {
            output.encodeNullableSerializableElement(descriptor, 2, IntSerializer, value.reps)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.weight != null) {
            output.encodeNullableSerializableElement(descriptor, 3, DoubleSerializer, value.weight)
        }
        // Compares against the literal 30, which must match the default in Exercise and in its
        // decoding constructor.
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.restDurationInSec != 30) {
            output.encodeIntElement(descriptor, 4, value.restDurationInSec)
        }
        output.endStructure(descriptor)
    }
}
