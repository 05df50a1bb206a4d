/*
 * Models one event as parsed by Gson from JSON: each exposed field is filled from the snake_case
 * key in its SerializedName, and it stays null when that key is absent. Location fields come from
 * MapObject. Event$$Parcelable copies every field by its Kotlin name, so renaming a property here
 * means changing those name strings too.
 */
package fr.quanevia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Event : MapObject(), Serializable {
    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("limit")
    var limit: Int? = null

    @Expose
    @SerializedName("event_type")
    var type: String? = null

    @Expose
    @SerializedName("inscription_url")
    var inscriptionUrl: String? = null

    @Expose
    @SerializedName("picture_url")
    var picture: String? = null

    @Expose
    @SerializedName("description")
    var description: String? = null

    @Expose
    @SerializedName("posts_count")
    var postsCount: Int? = null

    @Expose
    @SerializedName("participants_pictures")
    var participantsPicture: ArrayList<String>? = null

    @Expose
    @SerializedName("participants_count")
    var participantsCount: Int? = null

    @Expose
    @SerializedName("happens_at")
    var happensAt: Long? = null

    @Expose
    @SerializedName("deeplink")
    var deeplink: String? = null

    @Expose
    @SerializedName("level")
    var level: String? = null

    @Expose
    @SerializedName("is_brand")
    var isBrand: Boolean? = null

    /**
     * The JSON key user_id fills creatorId, and firstname fills creatorName, so these property
     * names differ from their keys.
     */
    @Expose
    @SerializedName("user_id")
    var creatorId: String? = null

    @Expose
    @SerializedName("firstname")
    var creatorName: String? = null

    @Expose
    @SerializedName("unread_count")
    var unreads: Int? = null

    companion object {
        val ADMIN_LEVEL = "admin"
        val MEMBER_LEVEL = "member"
        val NOT_MEMBER_LEVEL = "not_member"
        val BLOCKED_LEVEL = "banned"
    }

    /**
     * True only when isBrand is exactly true; both null and false give false.
     */
    fun isBrandOrFalse(): Boolean = isBrand == true
}
