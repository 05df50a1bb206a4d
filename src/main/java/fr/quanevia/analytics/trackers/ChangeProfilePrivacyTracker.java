/*
 * Tracker for "change profile privacy" with one property, "privacy", whose value is "private" when
 * isPrivate is true and "public" otherwise.
 */
package fr.quanevia.analytics.trackers;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import fr.quanevia.analytics.Tracker;

public final class ChangeProfilePrivacyTracker extends Tracker {
    public static final int $stable = 0;
    public ChangeProfilePrivacyTracker(boolean isPrivate) {
        super("change profile privacy", MapsKt.<String, Object>hashMapOf(TuplesKt.to("privacy", isPrivate ? "private" : "public")));
    }
}
