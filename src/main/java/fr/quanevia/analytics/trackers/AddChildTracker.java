/*
 * Tracker subclass that passes only the event name "add child" to its superclass.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class AddChildTracker extends Tracker {
    public static final int $stable = 0;
    public AddChildTracker() {
        super("add child");
    }
}
