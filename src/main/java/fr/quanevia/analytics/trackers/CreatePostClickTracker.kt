/*
 * Builds the "create post - click" event with its "from" value and text.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class CreatePostClickTracker(from: String, text: String) : Tracker(
    "create post - click", hashMapOf(
        "from" to from,
        "text" to text
    )
) {
}
