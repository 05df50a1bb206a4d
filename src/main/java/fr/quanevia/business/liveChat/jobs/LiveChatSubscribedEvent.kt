/*
 * Posted after a successful subscribe; the chat may be null.
 */
package fr.quanevia.business.liveChat.jobs

import fr.quanevia.models.LiveChat

class LiveChatSubscribedEvent(val livechat: LiveChat?)
