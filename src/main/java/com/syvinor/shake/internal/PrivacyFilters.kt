package com.syvinor.shake.internal

import com.syvinor.shake.privacy.NetworkRequestsFilter
import com.syvinor.shake.privacy.NotificationEventsFilter

/** The app's filters of what the kit records (Shake.setNetworkRequestsFilter and the like). */
internal class PrivacyFilters {
    @Volatile
    var networkRequestsFilter: NetworkRequestsFilter? = null

    @Volatile
    var notificationEventsFilter: NotificationEventsFilter? = null
}
