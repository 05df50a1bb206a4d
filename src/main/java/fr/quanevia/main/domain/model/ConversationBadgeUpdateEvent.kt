/*
 * Event carrying an unread count for conversation badges, serializable and shrink-kept.
 */
package fr.quanevia.main.domain.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ConversationBadgeUpdateEvent(val unread: Int) : Serializable
