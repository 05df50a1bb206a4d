/*
 * Defines a tracker with the event name "participate to game" and no properties.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class ParticipateToGameTracker : Tracker("participate to game")
