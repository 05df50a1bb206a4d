/*
 * Tracker with no properties, sent when subscribing to live chat, by name only.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class SubscribeToLiveChatTracker : Tracker("subscribe to live chat")
