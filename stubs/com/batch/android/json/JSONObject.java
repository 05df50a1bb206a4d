// Stand-in for the Batch SDK (batch-sdk, not served): keeps user data and events on the device, sends nothing.
package com.batch.android.json;

import java.util.Map;

public class JSONObject extends org.json.JSONObject {
    public JSONObject(Map<?, ?> map) { super(map); }
}
