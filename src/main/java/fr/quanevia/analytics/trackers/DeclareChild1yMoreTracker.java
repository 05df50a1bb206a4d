/*
 * Shared single Tracker for "declare_child_1y_more", with no properties; because the constructor
 * is private, INSTANCE is its only instance.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class DeclareChild1yMoreTracker extends Tracker {
    public static final int $stable = 0;
    public static final DeclareChild1yMoreTracker INSTANCE = new DeclareChild1yMoreTracker();

    private DeclareChild1yMoreTracker() {
        super("declare_child_1y_more");
    }
}
