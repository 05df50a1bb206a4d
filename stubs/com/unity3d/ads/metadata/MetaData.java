// Stand-in for Unity Ads (unity-ads, not served): keeps the metadata the app commits.
package com.unity3d.ads.metadata;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class MetaData {
    private static final Map<String, Object> committed = new HashMap<>();
    private final Map<String, Object> values = new HashMap<>();

    public MetaData(Context context) {}

    public boolean set(String key, Object value) { values.put(key, value); return true; }
    public Object get(String key) { return committed.get(key); }
    public void commit() { committed.putAll(values); }
}
