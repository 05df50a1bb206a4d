/*
 * Checked exception that accepts a message, a cause, or both. Its public transport and writable
 * fields are set by no constructor.
 */
package app.transport;

public class TransportException extends Exception {
    /**
     * Left null after construction and assigned only by callers.
     */
    public String transport;
    public Object writable;

    public TransportException(String message) {
        super(message);
    }

    public TransportException(String message, Throwable cause) {
        super(message, cause);
    }

    public TransportException(Throwable cause) {
        super(cause);
    }
}
