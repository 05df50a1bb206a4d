/*
 * Holds one shared tracker for the "open messages screen" event, reached only through INSTANCE.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class OpenMessagesScreenTracker extends Tracker {
    public static final OpenMessagesScreenTracker INSTANCE = new OpenMessagesScreenTracker();

    private OpenMessagesScreenTracker() {
        super("open messages screen");
    }
}
