/*
 * Static entry point for creating sinks and sources: each method forwards its arguments in a
 * single call, sending buffering and the blackhole sink to CoreIoStreams and every file, stream
 * and socket adapter, plus the getsocketname check, to JvmIoStreams.
 */
package Lm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Abstract and made of static members only, so it is used without instances.
 */
public abstract class IoStreams {
    /**
     * The File, OutputStream and Socket overloads of sink are chosen by static argument type; the
     * File and Socket ones declare checked exceptions.
     */
    public static final Sink sink(File file) throws FileNotFoundException {
        return JvmIoStreams.sink(file);
    }

    public static final Sink blackholeSink() {
        return CoreIoStreams.blackholeSink();
    }

    public static final BufferedSink buffer(Sink sink) {
        return CoreIoStreams.buffer(sink);
    }

    public static final BufferedSource buffer(Source source) {
        return CoreIoStreams.buffer(source);
    }

    public static final boolean isAndroidGetsocketnameError(AssertionError assertionError) {
        return JvmIoStreams.isAndroidGetsocketnameError(assertionError);
    }

    public static final Sink appendingSink(File file, boolean append) {
        return JvmIoStreams.appendingSink(file, append);
    }

    public static final Sink sink(OutputStream outputStream) {
        return JvmIoStreams.sink(outputStream);
    }

    public static final Sink sink(Socket socket) throws IOException {
        return JvmIoStreams.sink(socket);
    }

    /**
     * mask and obj are forwarded unchanged; their effect is decided by JvmIoStreams.
     */
    public static Sink appendingSink(File file, boolean append, int mask, Object obj) {
        return JvmIoStreams.appendingSink(file, append, mask, obj);
    }

    public static final Source source(File file) {
        return JvmIoStreams.source(file);
    }

    public static final Source source(InputStream inputStream) {
        return JvmIoStreams.source(inputStream);
    }

    public static final Source source(Socket socket) throws IOException {
        return JvmIoStreams.source(socket);
    }
}
