package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

/**
 * Shared single Tracker for "complete chinese gender predictor"; because the constructor is
 * private, INSTANCE is the only instance of the class.
 */
public final class CompleteChineseGenderPredictorTracker extends Tracker {
    public static final int $stable = 0;
    public static final CompleteChineseGenderPredictorTracker INSTANCE = new CompleteChineseGenderPredictorTracker();

    private CompleteChineseGenderPredictorTracker() {
        super("complete chinese gender predictor");
    }
}
