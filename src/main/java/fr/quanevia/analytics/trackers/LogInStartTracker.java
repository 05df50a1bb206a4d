/*
 * Tracker subclass that passes only the event name "log in - start" to its superclass.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class LogInStartTracker extends Tracker {
    public static final int $stable = 0;
    public LogInStartTracker() {
        super("log in - start");
    }
}
