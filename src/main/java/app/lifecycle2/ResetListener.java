/*
 * Declares one onRetry callback with the same signature as Refreshable.
 */
package app.lifecycle2;

public interface ResetListener {

    void onRetry();
}
