/*
 * Single-method callback that is handed a key and a value string.
 */
package app.events;

public interface KeyValueListener {
    void onEntryChanged(String key, String value);
}
