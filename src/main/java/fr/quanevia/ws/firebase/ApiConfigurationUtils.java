/*
 * Fetches the whole /config tree through FirebaseUtils and hands the result to the given listener.
 */
package fr.quanevia.ws.firebase;

import fr.quanevia.listeners.FirebaseEventListener;
import fr.quanevia.utils.FirebaseUtils;

public class ApiConfigurationUtils {

    public static void getConfiguration(FirebaseEventListener listener) {
        FirebaseUtils.fetchAll("/config", listener);
    }

}
