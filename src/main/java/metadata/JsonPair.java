/*
 * Immutable holder pairing two JSONObject references fixed at construction; neither is checked for
 * null.
 */
package metadata;

import org.json.JSONObject;

public class JsonPair {
    public final JSONObject primary;
    public final JSONObject secondary;

    public JsonPair(JSONObject primary, JSONObject secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
