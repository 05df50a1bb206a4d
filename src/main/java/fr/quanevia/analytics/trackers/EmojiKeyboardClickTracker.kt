/*
 * Records an emoji keyboard click, attaching the given text as comment text.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class EmojiKeyboardClickTracker(text: String) : Tracker("emoji keyboard click",
    hashMapOf<String, Any>("comment text" to text))
