// Stand-in for the MoEngage SDK helpers that analytics calls (MoEngage is not served): state kept on the device, nothing sent.
package moengage.analytics

import android.content.Context
import moengage.MoEngageEventProperties
import moengage.MoEngageSdkHelper

object MoEngageAnalyticsHelper {
    val attributes = LinkedHashMap<String, Any?>()
    val events = mutableListOf<Pair<String, Map<String, Any?>>>()

    fun clearUser() = attributes.clear()

    fun trackEvent(context: Context, name: String, properties: MoEngageEventProperties) {
        if (MoEngageSdkHelper.trackingEnabled) events.add(name to properties.properties.toMap())
    }

    fun setUserAttribute(context: Context, key: String, value: Any?) { attributes[key] = value }
    fun setFirstName(context: Context, value: String) { attributes["first_name"] = value }
    fun setLastName(context: Context, value: String) { attributes["last_name"] = value }
    fun setUserName(context: Context, value: String) { attributes["user_name"] = value }
    fun setBirthDate(context: Context, value: String) { attributes["birthday"] = value }
    fun setEmail(context: Context, value: String) { attributes["email"] = value }
    fun setUniqueId(context: Context, value: String?) { attributes["unique_id"] = value }
    /** The SDK sends the pending attributes; the stand-in has nothing to send. */
    fun syncUser(context: Context) = Unit
}
