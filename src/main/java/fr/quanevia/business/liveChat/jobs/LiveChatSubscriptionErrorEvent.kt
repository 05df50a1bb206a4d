/*
 * Posted when a toggle job is cancelled; the chat isn't stored.
 */
package fr.quanevia.business.liveChat.jobs

import fr.quanevia.models.LiveChat

class LiveChatSubscriptionErrorEvent(chat: LiveChat?)
