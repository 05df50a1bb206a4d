/*
 * Tracker subclass that hands the superclass just the event name "delete account", with no
 * properties.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class DeleteAccountTracker extends Tracker {
    public static final int $stable = 0;

    public DeleteAccountTracker() {
        super("delete account");
    }
}
