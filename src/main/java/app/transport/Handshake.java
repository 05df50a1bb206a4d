/*
 * Parses a JSON handshake message into public fields. It reads a session id, two long timing
 * values and an array of upgrade names.
 */
package app.transport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Handshake {
    public String sid;
    public long pingInterval;
    public long pingTimeout;
    public String[] upgrades;

    Handshake(String json) throws JSONException {
        this(new JSONObject(json));
    }

    /**
     * Each key is required, and a missing key or a wrong type throws JSONException. An absent
     * upgrades array fails before sid is read. The String constructor also throws on text that is
     * not valid JSON.
     */
    Handshake(JSONObject json) throws JSONException {
        JSONArray upgradesJson = json.getJSONArray("upgrades");
        int length = upgradesJson.length();
        String[] upgrades = new String[length];
        for (int i = 0; i < length; i++) {
            // getString copies each element into a plain array, so later code never touches the
            // JSONArray.
            upgrades[i] = upgradesJson.getString(i);
        }
        this.sid = json.getString("sid");
        this.upgrades = upgrades;
        this.pingInterval = json.getLong("pingInterval");
        this.pingTimeout = json.getLong("pingTimeout");
    }
}
