/*
 * Tracker with no properties, sent on the create account by email tap.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class TapCreateAccountByEmailTracker: Tracker("tap create account by email")
