/*
 * Tracker subclass that passes only the event name "log out" to its superclass.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class LogOutTracker extends Tracker {
    public static final int $stable = 0;

    public LogOutTracker() {
        super("log out");
    }
}
