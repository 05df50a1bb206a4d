/*
 * Tracker subclass whose event name is "declare trying to have a baby", with no properties.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class DeclareTryingToHaveABabyTryingTracker extends Tracker {
    public static final int $stable = 0;
    public DeclareTryingToHaveABabyTryingTracker() {
        super("declare trying to have a baby");
    }
}
