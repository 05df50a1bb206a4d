/*
 * Tracker subclass that passes only the event name "change email" to its superclass.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class ChangeEmailTracker extends Tracker {
    public static final int $stable = 0;
    public ChangeEmailTracker() {
        super("change email");
    }
}
