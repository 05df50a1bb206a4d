/*
 * Shared single Tracker for "declare_child"; because the constructor is private, INSTANCE is the
 * only instance of the class.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class DeclareChildTracker extends Tracker {
    public static final int $stable = 0;
    public static final DeclareChildTracker INSTANCE = new DeclareChildTracker();

    private DeclareChildTracker() {
        super("declare_child");
    }
}
