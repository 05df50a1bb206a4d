/*
 * Holds one shared tracker for "share chinese gender predictor"; the private constructor stops
 * further instances.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class ShareChineseGenderPredictorTracker extends Tracker {
    public static final ShareChineseGenderPredictorTracker INSTANCE = new ShareChineseGenderPredictorTracker();

    private ShareChineseGenderPredictorTracker() {
        super("share chinese gender predictor");
    }
}
