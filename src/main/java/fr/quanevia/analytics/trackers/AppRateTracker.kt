/*
 * Builds the "request review" event with the review reason's enum name and how many times a review
 * was requested.
 */
package fr.quanevia.analytics.trackers

import app.view.NotificationSettings
import fr.quanevia.analytics.Tracker

class AppRateTracker(reason: NotificationSettings.ReviewReason, nbTimesRequested: Int): Tracker("request review", hashMapOf("Request review count" to nbTimesRequested, "Request review reason" to reason.name))
