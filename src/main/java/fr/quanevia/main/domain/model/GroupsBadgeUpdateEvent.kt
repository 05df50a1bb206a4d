/*
 * Carries a count of unread items for the groups badge, serializable so it can be passed around.
 */
package fr.quanevia.main.domain.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class GroupsBadgeUpdateEvent(
    val unread: Int
) : Serializable
