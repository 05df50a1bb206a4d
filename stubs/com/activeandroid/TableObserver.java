// Stand-in for the ActiveAndroid Rx fork's change notifications (com.activeandroid, not served): listeners told when a model table changes.
package com.activeandroid;

public final class TableObserver {
    private TableObserver() {
    }

    public static void add(Runnable listener) {
        Cache.addTableListener(listener);
    }

    public static void remove(Runnable listener) {
        Cache.removeTableListener(listener);
    }
}
