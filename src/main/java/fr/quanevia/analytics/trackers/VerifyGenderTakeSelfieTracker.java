/*
 * Each construction passes only the event name "verify gender - take selfie".
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class VerifyGenderTakeSelfieTracker extends Tracker {
    public VerifyGenderTakeSelfieTracker() {
        super("verify gender - take selfie");
    }
}
