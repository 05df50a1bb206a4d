/*
 * Shared single Tracker for "declare_child_3y_more", with no properties; because the constructor
 * is private, INSTANCE is its only instance.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class DeclareChild3yMoreTracker extends Tracker {
    public static final int $stable = 0;
    public static final DeclareChild3yMoreTracker INSTANCE = new DeclareChild3yMoreTracker();

    private DeclareChild3yMoreTracker() {
        super("declare_child_3y_more");
    }
}
