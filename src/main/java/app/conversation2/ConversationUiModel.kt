/*
 * Holds the display fields of one conversation entry with value equality, so two instances with
 * the same six fields compare equal and hash alike.
 */
package app.conversation2

class ConversationUiModel(
    val id: String,
    val name: String,
    val pictureUrl: String?,
    val snippet: String,
    val date: String,
    val isRead: Boolean
) {

    /**
     * Every field is compared, so a change in read state alone, or a null versus non-null picture,
     * makes two entries unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConversationUiModel) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (pictureUrl != other.pictureUrl) return false
        if (snippet != other.snippet) return false
        if (date != other.date) return false
        if (isRead != other.isRead) return false

        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31, and a null pictureUrl adds 0, so
     * entries that are equal by equals always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (pictureUrl?.hashCode() ?: 0)
        result = 31 * result + snippet.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + isRead.hashCode()
        return result
    }

    override fun toString(): String {
        return "ConversationUIModel(id=$id, name=$name, pictureUrl=$pictureUrl, snippet=$snippet, date=$date, isRead=$isRead)"
    }
}
