/*
 * Singleton tracker for the signup T1 event, with one shared instance reused for every send.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

object SignupPregnantT1 : Tracker("signup T1")
