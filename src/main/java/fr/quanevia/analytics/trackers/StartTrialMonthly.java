/*
 * Holds one shared tracker for the "trial started monthly" event, reached through INSTANCE.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class StartTrialMonthly extends Tracker {

    public static final StartTrialMonthly INSTANCE = new StartTrialMonthly();

    private StartTrialMonthly() {
        super("trial started monthly");
    }
}
