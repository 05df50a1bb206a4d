/*
 * Describes one conversation member that travels inside a Parcel through Java serialization.
 * Equality and hashing depend only on uuid. toSend writes the full profile, while toUpdate writes
 * only the uuid.
 */
package fr.quanevia.messaging.data.model

import androidx.annotation.Keep
import fr.quanevia.common.data.model.response.User
import com.google.firebase.database.Exclude
import java.io.Serializable

@Keep
data class Participant(
    var uuid: String? = null,
    var firstname: String? = null,
    var username: String? = null,
    var picture: String? = null
) : Serializable {

    /**
     * A null uuid on the other object never matches, and a matching uuid counts as equal whatever
     * the other fields are; any other case falls back to identity.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        val otherUuid = (other as Participant).uuid
        return when {
            otherUuid == null -> false
            otherUuid == uuid -> true
            else -> super.equals(other)
        }
    }

    /**
     * Hashes uuid alone (0 when null), so participants with the same uuid hash alike, as equals
     * requires.
     */
    override fun hashCode(): Int {
        return uuid?.hashCode() ?: 0
    }

    /**
     * Copies the User's uid, first name, user name and picture into the matching fields.
     */
    constructor(user: User) : this() {
        uuid = user.uid
        firstname = user.firstName
        username = user.userName
        picture = user.picture
    }

    @Exclude
    fun toSend(): Map<String, Any?> {
        val result = HashMap<String, Any?>()
        result["uuid"] = uuid
        result["firstname"] = firstname
        result["username"] = username
        result["picture"] = picture

        return result
    }

    @Exclude
    fun toUpdate(): Map<String, Any?> {
        val result = HashMap<String, Any?>()
        result["uuid"] = uuid

        return result
    }
}
