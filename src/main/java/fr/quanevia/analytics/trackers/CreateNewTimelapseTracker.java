/*
 * Tracker subclass that hands the superclass just the event name "create new timelapse", with no
 * properties.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class CreateNewTimelapseTracker extends Tracker {
    public static final int $stable = 0;
    public CreateNewTimelapseTracker() {
        super("create new timelapse");
    }
}
