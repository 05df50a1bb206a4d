package app.transport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Handshake {
    public String sid;
    public long pingInterval;
    public long pingTimeout;
    public String[] upgrades;

    Handshake(String str) throws JSONException {
        this(new JSONObject(str));
    }

    Handshake(JSONObject jSONObject) throws JSONException {
        // All four keys are required; any missing key or wrong type throws JSONException.
        JSONArray jSONArray = jSONObject.getJSONArray("upgrades");
        int length = jSONArray.length();
        String[] strArr = new String[length];
        // The upgrades array is copied into a plain array of the same length, and an empty array
        // gives an empty one.
        for (int i10 = 0; i10 < length; i10++) {
            strArr[i10] = jSONArray.getString(i10);
        }
        this.sid = jSONObject.getString("sid");
        this.upgrades = strArr;
        // pingInterval and pingTimeout are read as plain longs with no unit conversion.
        this.pingInterval = jSONObject.getLong("pingInterval");
        this.pingTimeout = jSONObject.getLong("pingTimeout");
    }
}
