package app.feed

import fr.quanevia.common.domain.model.FeedItem
import kotlinx.coroutines.channels.Channel

/**
 * The feed items changed elsewhere (written from EditPostViewModel, which sends each post it edited as an UPDATED
 * change). Conflated: a send never waits, and a reader gets the latest change.
 */
object ConversationFlowProvider {
    private val channel = Channel<ItemsFeedChanged<FeedItem.Item>>(Channel.CONFLATED)

    fun getConversationFlowChannel(): Channel<ItemsFeedChanged<FeedItem.Item>> = channel
}
