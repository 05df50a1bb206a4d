// Stand-in for the MoEngage SDK helpers that analytics calls (MoEngage is not served): state kept on the device, nothing sent.
package moengage

import android.content.Context
import moengage.analytics.MoEngageAnalyticsHelper

object MoEngageLogOutHelper {
    /** Forgets the user's attributes, as the SDK's logout does. */
    fun logOut(context: Context) = MoEngageAnalyticsHelper.clearUser()
}
