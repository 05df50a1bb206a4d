package com.syvinor.shake.privacy

import com.syvinor.shake.internal.domain.models.NotificationEvent

/** Lets the app change or drop (null) a notification event before the kit keeps it. */
fun interface NotificationEventsFilter {
    fun filter(event: NotificationEvent): NotificationEvent?
}
