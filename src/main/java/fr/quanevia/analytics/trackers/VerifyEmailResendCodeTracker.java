/*
 * Each construction passes only the event name "verify email - resend code".
 */
package fr.quanevia.analytics.trackers;

import fr.quanevia.analytics.Tracker;

public final class VerifyEmailResendCodeTracker extends Tracker {
    public VerifyEmailResendCodeTracker() {
        super("verify email - resend code");
    }
}
