/*
 * Shared single Tracker for the event "fontsize - tap"; because the constructor is private,
 * INSTANCE is the only instance of the class.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class ArticleFontSizeTapTracker extends Tracker {
    public static final int $stable = 0;
    public static final ArticleFontSizeTapTracker INSTANCE = new ArticleFontSizeTapTracker();

    private ArticleFontSizeTapTracker() {
        super("fontsize - tap");
    }
}
