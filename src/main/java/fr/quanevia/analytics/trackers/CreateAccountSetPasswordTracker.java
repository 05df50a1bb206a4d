/*
 * Tracker for "create account - set password" whose one property, "error count", holds the
 * caller's count boxed as an Integer, so 0 gives {"error count": 0}.
 */
package fr.quanevia.analytics.trackers;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import fr.quanevia.analytics.Tracker;

public final class CreateAccountSetPasswordTracker extends Tracker {
    public static final int $stable = 0;
    public CreateAccountSetPasswordTracker(int errorCount) {
        super("create account - set password", MapsKt.<String, Object>hashMapOf(TuplesKt.to("error count", Integer.valueOf(errorCount))));
    }
}
