/*
 * Each construction passes only the event name "tap create account by google".
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class TapCreateAccountByGoogleTracker extends Tracker {
    public TapCreateAccountByGoogleTracker() {
        super("tap create account by google");
    }
}
