/*
 * Event holding the total unread count across groups, stamped at creation by default.
 */
package fr.quanevia.main.domain.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class TotalGroupsBadgeUpdateEvent(
    val unread: Int,
    val updateTime: Long = System.currentTimeMillis()
) : Serializable
