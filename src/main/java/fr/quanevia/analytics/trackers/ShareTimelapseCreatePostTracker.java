/*
 * Each construction passes only the event name "share timelapse create post".
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class ShareTimelapseCreatePostTracker extends Tracker {
    public ShareTimelapseCreatePostTracker() {
        super("share timelapse create post");
    }
}
