// Stand-in for the MoEngage SDK helpers that analytics calls (MoEngage is not served): state kept on the device, nothing sent.
package moengage

import android.content.Context

object MoEngageSdkHelper {
    var initialized = false; private set
    var notificationsEnabled = false; private set
    var inAppEnabled = false; private set
    var trackingEnabled = true; private set

    fun initialize(context: Context) {
        initialized = true
        trackingEnabled = true
    }
    fun enableNotifications(context: Context) { notificationsEnabled = true }
    fun disableNotifications(context: Context) { notificationsEnabled = false }
    fun enableInApp(context: Context) { inAppEnabled = true }
    fun disableInApp(context: Context) { inAppEnabled = false }
    fun disableTracking(context: Context) { trackingEnabled = false }
}
