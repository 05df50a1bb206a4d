/*
 * Models chat messages as a sealed hierarchy: messages from other users always carry a non-null
 * messageId and optional info and picture URL, while the user's own messages carry a delivery
 * state and may have a null messageId.
 */
package chat2

sealed class ChatMessage2 {
    abstract val id: String
    abstract val messageId: String?
    abstract val userId: String

    data class ChatMessageOthers(
        override val id: String,
        override val messageId: String,
        override val userId: String,
        val content: String,
        val isFirst: Boolean,
        val info: String?,
        val userPictureUrl: String?
    ) : ChatMessage2()

    data class ChatMessageMine(
        override val id: String,
        override val messageId: String?,
        override val userId: String,
        val content: String,
        val isFirst: Boolean,
        val state: MessageState
    ) : ChatMessage2() {
        /**
         * Delivery state of one of the user's own messages.
         */
        enum class MessageState {
            SENT, SENDING, SENDING_ERROR
        }
    }
}
