// Stand-in for firebase-database's DataSnapshot (firebase-database is not served): a key and the plain value (maps, lists, primitives) at a location.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    public DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public boolean exists() {
        return value != null;
    }

    /** The snapshot at a relative path ("a/b"); an absent child holds null. */
    public DataSnapshot child(String path) {
        Object current = value;
        String last = key;
        for (String part : path.split("/")) {
            last = part;
            current = current instanceof Map ? ((Map<?, ?>) current).get(part) : null;
        }
        return new DataSnapshot(last, current);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) children.add(new DataSnapshot(String.valueOf(e.getKey()), e.getValue()));
        }
        return children;
    }

    /** The value as the given plain type (numbers are widened or narrowed as the database does); null when absent. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        if (value == null) return null;
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == Long.class) return (T) Long.valueOf(n.longValue());
            if (type == Integer.class) return (T) Integer.valueOf(n.intValue());
            if (type == Double.class) return (T) Double.valueOf(n.doubleValue());
        }
        if (type == String.class && !(value instanceof String)) return (T) String.valueOf(value);
        return type.cast(value);
    }
}
