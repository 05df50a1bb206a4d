/*
 * Shared single Tracker for "declare is trying"; because the constructor is private, INSTANCE is
 * the only instance of the class.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class DeclareIsTryingTracker extends Tracker {
    public static final int $stable = 0;
    public static final DeclareIsTryingTracker INSTANCE = new DeclareIsTryingTracker();

    private DeclareIsTryingTracker() {
        super("declare is trying");
    }
}
