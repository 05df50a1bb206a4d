/*
 * Shared single Tracker for "complete first consultation"; because the constructor is private,
 * INSTANCE is the only instance of the class.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class CompleteFirstConsultationTracker extends Tracker {
    public static final int $stable = 0;
    public static final CompleteFirstConsultationTracker INSTANCE = new CompleteFirstConsultationTracker();

    private CompleteFirstConsultationTracker() {
        super("complete first consultation");
    }
}
