/*
 * Posted after a successful unsubscribe; the chat may be null.
 */
package fr.quanevia.business.liveChat.jobs

import fr.quanevia.models.LiveChat

class LiveChatUnsubscribedEvent(val livechat: LiveChat?)
