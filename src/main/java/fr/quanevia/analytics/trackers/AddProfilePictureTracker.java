/*
 * Tracker subclass that hands the superclass just the event name "add profile picture", with no
 * properties.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class AddProfilePictureTracker extends Tracker {
    public static final int $stable = 0;
    public AddProfilePictureTracker() {
        super("add profile picture");
    }
}
