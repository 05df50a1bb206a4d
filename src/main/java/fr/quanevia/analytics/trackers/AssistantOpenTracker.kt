/*
 * Records a chatbot open event, leaving out the from property when it is null.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class AssistantOpenTracker (from: String?) : Tracker("chatbot - open", from?.let { hashMapOf("from" to it) } ?: hashMapOf())
