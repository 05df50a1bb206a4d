/*
 * Tracker subclass whose event name is "create post - add hashtag", with no properties.
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class CreatePostHashtagClickTracker extends Tracker {
    public static final int $stable = 0;
    public CreatePostHashtagClickTracker() {
        super("create post - add hashtag");
    }
}
