/*
 * Tracker subclass that hands the superclass just the event name "create account - verified
 * gender", with no properties.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class CreateAccountVerifiedGenderTracker extends Tracker {
    public static final int $stable = 0;
    public CreateAccountVerifiedGenderTracker() {
        super("create account - verified gender");
    }
}
