package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class CreateTopicTracker(name: String) : Tracker(eventName = "create post - create topic",
                                                 parameters = hashMapOf("name" to name))
