/*
 * Defines a tracker with the event name "select unanswered feed" and no properties.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class SelectUnansweredFeedTracker : Tracker("select unanswered feed")
