package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.NotificationEvent

/**
 * Drops a notification event that repeats the one just recorded (written from its callers): apps
 * often post the same notification twice in a row, and the history keeps it once.
 */
internal class EventBuffer(private val appVersionProvider: AppVersionProvider) {
    private var last: Pair<String?, String?>? = null

    @Synchronized
    fun isRepeat(event: NotificationEvent): Boolean {
        val key = event.getTitle() to event.getDescription()
        val repeat = key == last
        last = key
        return repeat
    }
}
