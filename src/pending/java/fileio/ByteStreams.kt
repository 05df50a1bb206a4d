package fileio

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

internal object ByteStreams {
    /**
     * Copies all bytes from this stream to [out].
     * Doesn't close any of the streams.
     * @return the number of bytes copied
     */
    fun copyTo(input: InputStream, out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
        var bytesCopied: Long = 0
        val buffer = ByteArray(bufferSize)
        var bytes = input.read(buffer)
        // read() returns -1 at end of stream; a read of 0 bytes keeps looping.
        while (bytes >= 0) {
            out.write(buffer, 0, bytes)
            // The count is a Long, so copies over 2 GB don't overflow.
            bytesCopied += bytes
            bytes = input.read(buffer)
        }
        return bytesCopied
    }

    /**
     * Reads this stream completely into a byte array.
     *
     * Does not close the stream.
     */
    fun readBytes(input: InputStream): ByteArray {
        // available() is only an estimate, so it sizes the buffer but never limits what is read.
        val buffer = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, input.available()))

        copyTo(input, buffer)
        return buffer.toByteArray()
    }
}
