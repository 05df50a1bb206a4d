/*
 * Shared single Tracker for "declare_child_0m_3m"; because the constructor is private, INSTANCE is
 * the only instance of the class.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class DeclareChild0m3mTracker extends Tracker {
    public static final int $stable = 0;
    public static final DeclareChild0m3mTracker INSTANCE = new DeclareChild0m3mTracker();

    private DeclareChild0m3mTracker() {
        super("declare_child_0m_3m");
    }
}
