/*
 * Each construction passes only the event name "tap create account by facebook".
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class TapCreateAccountByFacebookTracker extends Tracker {
    public TapCreateAccountByFacebookTracker() {
        super("tap create account by facebook");
    }
}
