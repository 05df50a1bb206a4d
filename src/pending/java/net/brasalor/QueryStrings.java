/*
 * Converts between a query string and a map, decoding and encoding every key and value through
 * UrlCodec.
 */
package net.brasalor;

import codec.UrlCodec;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class QueryStrings {

    public static Map parseQuery(String str) {
        Map hashMap = new HashMap();
        // Pairs split on & and then on =; a pair with no = maps its key to an empty value, and a
        // repeated key keeps its last value because put replaces.
        for (String pair : str.split("&")) {
            String[] parts = pair.split("=");
            hashMap.put(UrlCodec.decode(parts[0]), parts.length > 1 ? UrlCodec.decode(parts[1]) : "");
        }
        return hashMap;
    }

    public static String buildQuery(Map params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            // The & goes only between entries, and output order follows the map's iteration order.
            if (sb.length() > 0) {
                sb.append("&");
            }
            // Keys and values are cast to String, so other types throw ClassCastException.
            sb.append(UrlCodec.encode((String) entry.getKey()));
            sb.append("=");
            sb.append(UrlCodec.encode((String) entry.getValue()));
        }
        return sb.toString();
    }
}
