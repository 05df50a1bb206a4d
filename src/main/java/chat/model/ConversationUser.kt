/*
 * Describes a chat participant: uid is required, and the name and picture fields default to null.
 */
package chat.model

data class ConversationUser(
    val uid: String,
    val firstName: String? = null,
    val userName: String? = null,
    val picture: String? = null
)
