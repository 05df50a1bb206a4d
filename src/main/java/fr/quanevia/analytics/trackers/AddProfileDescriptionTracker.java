/*
 * Tracker subclass that hands the superclass just the event name "add profile description", with
 * no properties.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class AddProfileDescriptionTracker extends Tracker {
    public static final int $stable = 0;
    public AddProfileDescriptionTracker() {
        super("add profile description");
    }
}
