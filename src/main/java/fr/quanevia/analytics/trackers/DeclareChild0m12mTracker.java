/*
 * Shared single Tracker for "declare_child_0m_12m"; because the constructor is private, INSTANCE
 * is the only instance of the class.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class DeclareChild0m12mTracker extends Tracker {
    public static final int $stable = 0;
    public static final DeclareChild0m12mTracker INSTANCE = new DeclareChild0m12mTracker();

    private DeclareChild0m12mTracker() {
        super("declare_child_0m_12m");
    }
}
