/*
 * Tracker subclass that passes only the event name "add baby name" to its superclass.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class AddBabyNameTracker extends Tracker {
    public static final int $stable = 0;
    public AddBabyNameTracker() {
        super("add baby name");
    }
}
