/*
 * Tracker subclass that hands the superclass just the event name "create account - verified
 * email", with no properties.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class CreateAccountVerifiedEmailTracker extends Tracker {
    public static final int $stable = 0;

    public CreateAccountVerifiedEmailTracker() {
        super("create account - verified email");
    }
}
