/*
 * Each construction passes only the event name "true user".
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class TrueUserTracker extends Tracker {
    public TrueUserTracker() {
        super("true user");
    }
}
