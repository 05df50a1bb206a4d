/*
 * Each construction passes only the event name "verify gender - retry".
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class VerifyGenderRetryTracker extends Tracker {
    public VerifyGenderRetryTracker() {
        super("verify gender - retry");
    }
}
