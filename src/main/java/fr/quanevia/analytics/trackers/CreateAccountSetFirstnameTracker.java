/*
 * Tracker subclass that hands the superclass just the event name "create account - set firstname",
 * with no properties.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class CreateAccountSetFirstnameTracker extends Tracker {
    public static final int $stable = 0;
    public CreateAccountSetFirstnameTracker() {
        super("create account - set firstname");
    }
}
