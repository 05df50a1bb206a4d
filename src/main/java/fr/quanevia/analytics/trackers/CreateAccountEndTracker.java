/*
 * Tracker subclass that hands the superclass just the event name "create account - end", with no
 * properties.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class CreateAccountEndTracker extends Tracker {
    public static final int $stable = 0;
    public CreateAccountEndTracker() {
        super("create account - end");
    }
}
