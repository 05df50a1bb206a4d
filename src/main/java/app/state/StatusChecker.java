/*
 * Interface with a boolean readiness check and a reset operation.
 */
package app.state;

/**
 * Both methods take no arguments.
 */
public interface StatusChecker {
    boolean isReady();

    void reset();
}
