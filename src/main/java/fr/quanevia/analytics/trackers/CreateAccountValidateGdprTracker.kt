/*
 * Defines a tracker with the event name "create account - validate gdpr" and no properties.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class CreateAccountValidateGdprTracker : Tracker("create account - validate gdpr")
