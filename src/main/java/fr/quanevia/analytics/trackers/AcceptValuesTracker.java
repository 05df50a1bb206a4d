/*
 * Tracker subclass that passes only the event name "accept values" to its superclass.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class AcceptValuesTracker extends Tracker {
    public static final int $stable = 0;
    public AcceptValuesTracker() {
        super("accept values");
    }
}
