// Stand-in for support-v4's android.support.v4.util.SimpleArrayMap: the old support library is left out for AndroidX, and material-dialogs 0.9.6 still names this class.
package android.support.v4.util;

public class SimpleArrayMap<K, V> extends androidx.collection.SimpleArrayMap<K, V> {
}
