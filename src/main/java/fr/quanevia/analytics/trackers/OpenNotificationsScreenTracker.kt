/*
 * A single shared object, because this event carries no varying properties.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

object OpenNotificationsScreenTracker : Tracker("open notifications screen")
