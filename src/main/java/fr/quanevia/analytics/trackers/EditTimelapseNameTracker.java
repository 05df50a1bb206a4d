/*
 * Tracker subclass that hands the superclass just the event name "edit timelapse name", with no
 * properties.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class EditTimelapseNameTracker extends Tracker {
    public static final int $stable = 0;
    public EditTimelapseNameTracker() {
        super("edit timelapse name");
    }
}
