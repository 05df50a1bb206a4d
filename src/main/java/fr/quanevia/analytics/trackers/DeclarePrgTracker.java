/*
 * Shared single Tracker for "declare_prg", with no properties; because the constructor is private,
 * INSTANCE is the only instance of the class.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class DeclarePrgTracker extends Tracker {
    public static final int $stable = 0;
    public static final DeclarePrgTracker INSTANCE = new DeclarePrgTracker();

    private DeclarePrgTracker() {
        super("declare_prg");
    }
}
