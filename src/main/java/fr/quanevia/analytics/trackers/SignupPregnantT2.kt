/*
 * Singleton tracker for the signup T2 event, with one shared instance reused for every send.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

object SignupPregnantT2 : Tracker("signup T2")
