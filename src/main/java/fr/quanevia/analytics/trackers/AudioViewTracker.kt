/*
 * Builds the "audio - view" event, carrying only the given type.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class AudioViewTracker(
    type: String
) : Tracker("audio - view", params = hashMapOf("type" to type)
)
