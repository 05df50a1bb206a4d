/*
 * Tracker subclass that hands the superclass just the event name "create account - start", with no
 * properties.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class CreateAccountStart extends Tracker {
    public static final int $stable = 0;

    public CreateAccountStart() {
        super("create account - start");
    }
}
