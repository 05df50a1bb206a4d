/*
 * Declares one shared tracker for the "open birth club" event; the private constructor leaves
 * INSTANCE as its only copy.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class OpenBirthClubGroupTracker extends Tracker {
    public static final OpenBirthClubGroupTracker INSTANCE = new OpenBirthClubGroupTracker();

    private OpenBirthClubGroupTracker() {
        super("open birth club");
    }
}
