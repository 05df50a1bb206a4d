/*
 * Callback that receives the new connected state each time connectivity changes.
 */
package app.network;

public interface ConnectivityListener {
    void onConnectivityChanged(boolean isConnected);
}
