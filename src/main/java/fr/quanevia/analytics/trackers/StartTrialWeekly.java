/*
 * Holds one shared tracker for the "trial started weekly" event, reached through INSTANCE.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class StartTrialWeekly extends Tracker {

    public static final StartTrialWeekly INSTANCE = new StartTrialWeekly();

    private StartTrialWeekly() {
        super("trial started weekly");
    }
}
