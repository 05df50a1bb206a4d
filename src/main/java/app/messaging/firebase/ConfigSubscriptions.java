package app.messaging.firebase;

import fr.quanevia.listeners.FirebaseEventListener;
import fr.quanevia.utils.FirebaseDatabases;

/**
 * Installs a listener on the `/config` node.
 */
public abstract class ConfigSubscriptions {

    /**
     * Each call adds another listener on /config; nothing here deduplicates them.
     */
    public static void subscribeConfig(FirebaseEventListener listener) {
        FirebaseDatabases.addValueListener("/config", listener);
    }
}
