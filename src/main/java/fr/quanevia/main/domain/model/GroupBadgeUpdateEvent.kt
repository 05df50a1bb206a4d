/*
 * Event for one group's badge, with nullable fields; the timestamp defaults to creation time.
 */
package fr.quanevia.main.domain.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class GroupBadgeUpdateEvent(
    val groupId: String?,
    val badge: Int?,
    val updateTime: Long = System.currentTimeMillis()
) : Serializable
