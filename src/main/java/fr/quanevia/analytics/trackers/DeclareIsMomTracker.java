/*
 * Shared single Tracker for "declare is mom"; because the constructor is private, INSTANCE is the
 * only instance of the class.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class DeclareIsMomTracker extends Tracker {
    public static final int $stable = 0;
    public static final DeclareIsMomTracker INSTANCE = new DeclareIsMomTracker();

    private DeclareIsMomTracker() {
        super("declare is mom");
    }
}
