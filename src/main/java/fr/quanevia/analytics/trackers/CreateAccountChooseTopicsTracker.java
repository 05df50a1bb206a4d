/*
 * Tracker subclass that hands the superclass just the event name "create account - choose topics",
 * with no properties.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class CreateAccountChooseTopicsTracker extends Tracker {
    public static final int $stable = 0;
    public CreateAccountChooseTopicsTracker() {
        super("create account - choose topics");
    }
}
