/*
 * Each construction passes only the event name "declared trying became pregnant".
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class TryingBecamePregnantTracker extends Tracker {
    public TryingBecamePregnantTracker() {
        super("declared trying became pregnant");
    }
}
