/*
 * Holds a chat participant's id, first name, username and picture, and can be built from a User.
 * Equality and hashing follow the uuid. toSend maps all four fields, while toUpdate maps only the
 * uuid; both map builders are marked @Exclude.
 */
package fr.quanevia.business.messaging.data

import androidx.annotation.Keep

import fr.quanevia.common.data.model.response.User

import java.io.Serializable

import com.google.firebase.database.Exclude

@Keep
data class Participant(
  var uuid: String? = null,
  var firstname: String? = null,
  var username: String? = null,
  var picture: String? = null
) : Serializable {

  constructor(user: User) : this() {
    uuid = user.uid
    firstname = user.firstName
    username = user.userName
    picture = user.picture
  }

  override fun equals(other: Any?): Boolean {
    if(other == null)
      return false

    val otherParticipant = other as Participant
    // A participant whose uuid is null never equals another one; hashCode takes the uuid alone,
    // so equal-uuid participants hash alike.
    val otherUUID = otherParticipant.uuid ?: return false
    // Uuid "a" equals uuid "a" even when the names differ; a null own uuid matches only the same
    // instance.
    return otherUUID == this.uuid || super.equals(other)
  }

  override fun hashCode() = uuid?.hashCode() ?: 0

  @Exclude
  fun toSend() : Map<String, Any?> {
    val map: MutableMap<String, Any?> = HashMap()

    map["uuid"] = uuid
    map["firstname"] = firstname
    map["username"] = username
    map["picture"] = picture

    return map
  }

  @Exclude
  fun toUpdate() : Map<String, Any?> {
    val map: MutableMap<String, Any?> = HashMap()

    map["uuid"] = uuid

    return map
  }
}
