/*
 * Write-side stream contract whose close and flush drop the checked IOException of Closeable and
 * Flushable.
 */
package Lm;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {

    Timeout timeout();

    void write2(BufferSink buffSink, long byteCount);

    @Override
    void close() ;

    @Override
    void flush();
}
