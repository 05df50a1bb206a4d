/*
 * Declares one no-argument onRetry callback that returns nothing.
 */
package app.lifecycle2;

public interface Refreshable {
    public void onRetry();
}
