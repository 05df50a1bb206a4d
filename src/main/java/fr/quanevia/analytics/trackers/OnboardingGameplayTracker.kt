/*
 * Builds the "splashscreen - gameplay" event with a step's key, title and position among total
 * steps.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class OnboardingGameplayTracker(key: String, title: String, step: Int, totalSteps: Int) :
    Tracker(
        "splashscreen - gameplay",
        hashMapOf("key" to key, "title" to title, "step" to step, "total steps" to totalSteps)
    )
