package fileio

import java.io.ByteArrayOutputStream

/** A [ByteArrayOutputStream] that exposes its internal buffer.  */
internal class ExposedByteArrayOutputStream(size: Int) : ByteArrayOutputStream(size) {
    /**
     * Provides direct access to the internal buffer of the byte array output stream.
     */
    val buffer: ByteArray get() = buf
}
