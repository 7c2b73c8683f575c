/*
 * Writes integers by reading their bits as unsigned, either as a quoted JSON string when unsigned
 * is true or as a bare number otherwise.
 */
package json.writer

import textbuffer.CharArrayWriter

internal class UnsignedJsonWriter(
    writer: CharArrayWriter,
    @JvmField val unsigned: Boolean,
) : JsonWriter(writer) {

    /**
     * For example, -1L becomes the quoted text "18446744073709551615" when unsigned is true.
     */
    override fun writeLong(value: Long) = when (unsigned) {
        true -> writeString(value.toULong().toString())
        false -> writeRaw(value.toULong().toString())
    }

    override fun writeInt(value: Int) = when (unsigned) {
        true -> writeString(value.toUInt().toString())
        false -> writeRaw(value.toUInt().toString())
    }

    override fun writeShort(value: Short) = when (unsigned) {
        true -> writeString(value.toUShort().toString())
        else -> writeRaw(value.toUShort().toString())
    }

    /**
     * A Byte of -1 is written as 255.
     */
    override fun writeByte(value: Byte) = when (unsigned) {
        true -> writeString(value.toUByte().toString())
        else -> writeRaw(value.toUByte().toString())
    }
}
