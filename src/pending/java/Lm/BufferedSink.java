/*
 * Buffered writing contract layered on Sink and WritableByteChannel.
 */
package Lm;

import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {

    BufferedSink emitCompleteSegments();

    /**
     * Most write methods return BufferedSink so calls can be chained, e.g.
     * sink.writeInt(1).writeUtf8(s); writeAll instead returns a long and flush returns nothing.
     */
    BufferedSink writeByte(int value);

    BufferedSink writeShort(int value);

    BufferedSink emit();

    BufferedSink write(byte[] source, int offset, int byteCount);

    BufferedSink writeInt(int value);

    BufferedSink writeUtf8(String string);

    long writeAll(Source source);

    BufferedSink writeUtf8Range(String string, int beginIndex, int endIndex);

    @Override
    void flush();

    BufferedSink writeLong(long value);

    BufferedSink writeBytes(byte[] source);

    BufferSink getBuffer();

    BufferSink getBufferView();

    BufferedSink writeByteString(ByteString byteString);

    BufferedSink writeDecimalLong(long value);
}
