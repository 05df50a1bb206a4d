/*
 * Holds one shared tracker for the "tap search field" event; the private constructor stops further
 * instances.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class TapSearchFieldTracker extends Tracker {
    public static final TapSearchFieldTracker INSTANCE = new TapSearchFieldTracker();

    private TapSearchFieldTracker() {
        super("tap search field");
    }
}
