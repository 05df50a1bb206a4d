/*
 * Builds the "create post - create topic" event with the new topic's name.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class CreateTopicTracker(name: String) : Tracker("create post - create topic",
                                                 hashMapOf("name" to name))
