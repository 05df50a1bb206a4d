/*
 * Tracker subclass that hands the superclass just the event name "log in - ask password recovery".
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class LogInAskPasswordRecoveryTracker extends Tracker {
    public static final int $stable = 0;
    public LogInAskPasswordRecoveryTracker() {
        super("log in - ask password recovery");
    }
}
