/*
 * Buffered reading contract layered on Source and ReadableByteChannel, offering typed reads, index
 * searches, peeking and an InputStream view.
 */
package Lm;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {

    String readUtf8Count(long byteCount);

    ByteString readByteString(long byteCount);

    InputStream inputStream();

    byte[] readByteArray();

    boolean exhausted();

    /**
     * Only some reads declare EOFException: readLongLe, readShortLe, readLong, readShort,
     * readDecimalLong, readHexadecimalUnsignedLong, readFully and readFullyInto do, while readInt,
     * readIntLe and readByte do not, so callers are forced to catch it only for the former.
     */
    long readLongLe() throws EOFException;

    String readString(Charset charset);

    String readUtf8();

    long indexOfByteString(ByteString byteString);

    long readAll(Sink sink);

    int select(Options options);

    long indexOf(ByteString bytes);

    byte[] readByteArrayCount(long byteCount);

    ByteString readByteStringAll();

    String readUtf8Line(long limit);

    short readShortLe() throws EOFException;

    boolean rangeEquals(long offset, ByteString bytes);

    int readIntLe();

    long readDecimalLong() throws EOFException;

    void readFullyInto(BufferSink sink, long byteCount) throws EOFException;

    BufferedSource peek();

    byte readByte() ;

    void readFully(byte[] sink) throws EOFException;

    int readInt();

    long readLong() throws EOFException;

    short readShort() throws EOFException;

    boolean request(long byteCount);

    BufferSink getBuffer();

    void skip(long byteCount);

    BufferSink getBufferView();

    void require(long byteCount);

    long readHexadecimalUnsignedLong() throws EOFException;
}
