/*
 * Tracker subclass that hands the superclass just the event name "create account - start gender
 * verification", with no properties and no other state.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class CreateAccountStartGenderVerificationTracker extends Tracker {
    public static final int $stable = 0;

    public CreateAccountStartGenderVerificationTracker() {
        super("create account - start gender verification");
    }
}
