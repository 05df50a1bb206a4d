// Stand-in for the Batch SDK (batch-sdk, not served): keeps user data and events on the device, sends nothing.
package com.batch.android;

import java.util.HashMap;
import java.util.Map;

/** Changes apply on save(), as in the SDK. */
public class BatchUserDataEditor {
    private final Map<String, Object> attributes = new HashMap<>();
    private boolean clear, identifierSet, regionSet;
    private String identifier, region;

    public BatchUserDataEditor setAttribute(String key, Object value) { attributes.put(key, value); return this; }
    public BatchUserDataEditor clearAttributes() { clear = true; attributes.clear(); return this; }
    public BatchUserDataEditor setIdentifier(String id) { identifier = id; identifierSet = true; return this; }
    public BatchUserDataEditor setRegion(String r) { region = r; regionSet = true; return this; }

    public void save() {
        if (clear) Batch.User.attributes.clear();
        Batch.User.attributes.putAll(attributes);
        if (identifierSet) Batch.User.identifier = identifier;
        if (regionSet) Batch.User.region = region;
    }
}
