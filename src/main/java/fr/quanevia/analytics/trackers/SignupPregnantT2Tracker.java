/*
 * Holds one shared tracker whose event name is "signup T2", reached through INSTANCE.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class SignupPregnantT2Tracker extends Tracker {
    public static final SignupPregnantT2Tracker INSTANCE = new SignupPregnantT2Tracker();

    private SignupPregnantT2Tracker() {
        super("signup T2");
    }
}
