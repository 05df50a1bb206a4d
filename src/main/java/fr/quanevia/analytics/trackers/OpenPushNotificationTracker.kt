/*
 * Records a push notification open, passing a type of any kind as the property.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class OpenPushNotificationTracker(type: Any) : Tracker("open push notification", hashMapOf("type" to type))
