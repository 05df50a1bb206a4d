/*
 * Each construction passes only the event name "tap search in group".
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class TapSearchInGroupTracker extends Tracker {
    public TapSearchInGroupTracker() {
        super("tap search in group");
    }
}
