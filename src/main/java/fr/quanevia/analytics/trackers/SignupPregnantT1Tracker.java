/*
 * Holds one shared tracker whose event name is "signup T1", reached through INSTANCE.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class SignupPregnantT1Tracker extends Tracker {
    public static final SignupPregnantT1Tracker INSTANCE = new SignupPregnantT1Tracker();

    private SignupPregnantT1Tracker() {
        super("signup T1");
    }
}
