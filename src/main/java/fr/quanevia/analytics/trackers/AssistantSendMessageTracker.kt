/*
 * Records each chatbot message sent, with the full message text as a property.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class AssistantSendMessageTracker (message: String) : Tracker("chatbot - send message", mapOf("message" to message))
