/*
 * Tracker subclass that hands the superclass just the event name "app initialized", with no
 * properties.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class AppInitializedTracker extends Tracker {
    public static final int $stable = 0;
    public AppInitializedTracker() {
        super("app initialized");
    }
}
