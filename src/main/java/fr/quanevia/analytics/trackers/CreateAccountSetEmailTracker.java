/*
 * Tracker for "create account - set email" whose one property, "error count", holds the caller's
 * count boxed as an Integer, so 3 gives {"error count": 3}.
 */
package fr.quanevia.analytics.trackers;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import fr.quanevia.analytics.Tracker;

public final class CreateAccountSetEmailTracker extends Tracker {
    public static final int $stable = 0;

    public CreateAccountSetEmailTracker(int errorCount) {
        super("create account - set email", MapsKt.<String, Object>hashMapOf(TuplesKt.to("error count", Integer.valueOf(errorCount))));
    }
}
