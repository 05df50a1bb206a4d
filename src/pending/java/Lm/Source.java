/*
 * Read-side stream contract; unlike Sink, its close still declares IOException.
 */
package Lm;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {

    Timeout timeout();

    long read(BufferSink buffSink, long byteCount);

    @Override
    void close() throws IOException;
}
