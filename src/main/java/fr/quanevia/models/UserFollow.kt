/*
 * Gson-mapped summary of a user with follow, live and privacy flags, a picture and profile emojis.
 * isBrandTrue() turns the nullable isBrand into a plain Boolean, and demandPending has no JSON
 * mapping, so only app code sets it.
 */
package fr.quanevia.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
open class UserFollow {

    @Expose
    @SerializedName("first_name")
    var firstname: String? = null

    @Expose
    @SerializedName("uuid")
    var id: String? = null

    @Expose
    @SerializedName("is_brand")
    var isBrand: Boolean? = null

    /**
     * A null isBrand, from a missing or null key, reads as false.
     */
    fun isBrandTrue(): Boolean {
        return isBrand ?: false
    }

    @Expose
    @SerializedName("is_followed")
    var isFollowed: Boolean = false

    var demandPending: Boolean = false

    @Expose
    @SerializedName("is_live")
    var isLive: Boolean = false

    @Expose
    @SerializedName("is_private")
    var isPrivate: Boolean? = null

    @Expose
    @SerializedName("likes")
    var likes: String? = null

    @Expose
    @SerializedName("picture_url")
    var picture: String? = null

    @Expose
    @SerializedName("relatives")
    var relatives: String? = null

    @Expose
    @SerializedName("username")
    var username: String? = null

    @Expose
    @SerializedName("profile_emojis")
    var emojis: ArrayList<UserEmoji>? = null

    /**
     * Open so subclasses can override it; this class always returns false.
     */
    open val isPlaceholder : Boolean
        get() = false
}
