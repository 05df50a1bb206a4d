/*
 * Tracker subclass that hands the superclass just the event name "deactivate account", with no
 * properties.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class DeactivateAccountTracker extends Tracker {
    public static final int $stable = 0;
    public DeactivateAccountTracker() {
        super("deactivate account");
    }
}
