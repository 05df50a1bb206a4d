/*
 * Records a change to push notification permission with two properties, "status" and
 * "first_status_change".
 */
package fr.quanevia.analytics.trackers;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import fr.quanevia.analytics.Tracker;

public final class PushNotificationAuthorizationStatusChangedTracker extends Tracker {
    public PushNotificationAuthorizationStatusChangedTracker(boolean fromDisabledToEnabled, boolean isFirstStatusChange) {
        // True gives "authorized" and false gives "denied"; the first-change flag is stored boxed
        // as a Boolean.
        super("push notification authorization status changed", MapsKt.<String, Object>hashMapOf(
                TuplesKt.to("status", fromDisabledToEnabled ? "authorized" : "denied"),
                TuplesKt.to("first_status_change", Boolean.valueOf(isFirstStatusChange))
        ));
    }
}
