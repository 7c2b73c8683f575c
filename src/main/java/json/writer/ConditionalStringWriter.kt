/*
 * Writes strings quoted and escaped when quoted is true, otherwise appends them raw and unquoted.
 */
package json.writer

import textbuffer.CharArrayWriter

internal class ConditionalStringWriter(
    writer: CharArrayWriter,
    @JvmField val quoted: Boolean,
) : JsonWriter(writer) {

    override fun writeString(value: String) = when (quoted) {
        true -> super.writeString(value)
        false -> writeRaw(value)
    }
}
