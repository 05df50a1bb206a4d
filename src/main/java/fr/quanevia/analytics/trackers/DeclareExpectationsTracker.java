/*
 * Shared single Tracker for "declare expectations", with no properties; because the constructor is
 * private, INSTANCE is the only instance of the class.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class DeclareExpectationsTracker extends Tracker {
    public static final int $stable = 0;
    public static final DeclareExpectationsTracker INSTANCE = new DeclareExpectationsTracker();

    private DeclareExpectationsTracker() {
        super("declare expectations");
    }
}
