// Stand-in for support-v4's android.support.v4.util.LruCache: the old support library is left out for AndroidX, and birbit jobqueue 2.0.1 still names this class.
package android.support.v4.util;

public class LruCache<K, V> extends android.util.LruCache<K, V> {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}
