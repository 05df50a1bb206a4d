/*
 * Tracker subclass that hands the superclass just the event name "create account - start email
 * verification", with no properties and no other state.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class CreateAccountStartEmailVerificationTracker extends Tracker {
    public static final int $stable = 0;
    public CreateAccountStartEmailVerificationTracker() {
        super("create account - start email verification");
    }
}
