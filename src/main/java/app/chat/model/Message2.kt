/*
 * Models chat messages as a closed set of four immutable variants, text or image, each passing its
 * own id up to the sealed parent, which keeps it private.
 */
package app.chat.model

sealed class Message2(private val id: String) {

    data class YourImageMessage(
            val id: String,
            val imageUrl: String,
            val timestamp: String,
            val userId: String
    ) : Message2(id)

    data class TheirImageMessage(
            val id: String,
            val imageUrl: String,
            val timestamp: String,
            val pictureUrl: String?,
            val userId: String
    ) : Message2(id)

    /**
     * Unlike the other three variants, this one carries no userId.
     */
    data class YourMessage(
            val id: String,
            val text: String,
            val timestamp: String
    ) : Message2(id)

    data class TheirMessage(
            val id: String,
            val text: String,
            val timestamp: String,
            val pictureUrl: String?,
            val userId: String
    ) : Message2(id)
}
