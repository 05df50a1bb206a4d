/*
 * Holds one shared tracker for the "trial started yearly" event, reached through INSTANCE.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class StartTrialYearly extends Tracker {

    public static final StartTrialYearly INSTANCE = new StartTrialYearly();

    private StartTrialYearly() {
        super("trial started yearly");
    }
}
