/*
 * Tracker subclass that hands the superclass just the event name "create account - start gender
 * camera", with no properties.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class CreateAccountStartGenderCameraTracker extends Tracker {
    public static final int $stable = 0;
    public CreateAccountStartGenderCameraTracker() {
        super("create account - start gender camera");
    }
}
