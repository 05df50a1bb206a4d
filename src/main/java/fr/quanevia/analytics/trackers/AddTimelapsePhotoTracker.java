/*
 * Tracker subclass that hands the superclass just the event name "add timelapse photo", with no
 * properties.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class AddTimelapsePhotoTracker extends Tracker {
    public static final int $stable = 0;
    public AddTimelapsePhotoTracker() {
        super("add timelapse photo");
    }
}
