/*
 * Shared single Tracker for "declare is pregnant"; because the constructor is private, INSTANCE is
 * the only instance of the class.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class DeclareIsPregnantTracker extends Tracker {
    public static final int $stable = 0;
    public static final DeclareIsPregnantTracker INSTANCE = new DeclareIsPregnantTracker();

    private DeclareIsPregnantTracker() {
        super("declare is pregnant");
    }
}
