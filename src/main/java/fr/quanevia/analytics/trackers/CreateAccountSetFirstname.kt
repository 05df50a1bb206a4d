/*
 * Defines a tracker with the event name "create account - set firstname" and no properties.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class CreateAccountSetFirstname : Tracker("create account - set firstname")
