package app.transport;

public class TransportException extends Exception {
    /**
     * Public fields, left null by every constructor and set by callers when known.
     */
    public String transport;
    public Object writable;

    public TransportException(String str) {
        super(str);
    }

    public TransportException(String str, Throwable th) {
        super(str, th);
    }

    public TransportException(Throwable th) {
        super(th);
    }
}
