/*
 * Shared single Tracker for "declare_child_0m_6m"; because the constructor is private, INSTANCE is
 * the only instance of the class.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class DeclareChild0m6mTracker extends Tracker {
    public static final int $stable = 0;
    public static final DeclareChild0m6mTracker INSTANCE = new DeclareChild0m6mTracker();

    private DeclareChild0m6mTracker() {
        super("declare_child_0m_6m");
    }
}
