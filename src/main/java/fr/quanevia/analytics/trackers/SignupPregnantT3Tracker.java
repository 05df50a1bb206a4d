/*
 * Holds one shared tracker whose event name is "signup T3", reached through INSTANCE.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class SignupPregnantT3Tracker extends Tracker {
    public static final SignupPregnantT3Tracker INSTANCE = new SignupPregnantT3Tracker();

    private SignupPregnantT3Tracker() {
        super("signup T3");
    }
}
