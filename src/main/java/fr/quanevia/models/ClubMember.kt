/*
 * Models one club member as Gson reads it from JSON keys, with nullable fields, and derives role
 * checks from the level text and entities from the relative metadata.
 */
package fr.quanevia.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.common.data.model.response.PostRelativeData
import fr.quanevia.common.data.model.response.toEntity

@Keep
data class ClubMember(
    @Expose @SerializedName("uuid") var uuid: String? = null,
    @Expose @SerializedName("picture_url") var picture: String? = null,
    @Expose @SerializedName("first_name") var name: String? = null,
    @Expose @SerializedName("username") var username: String? = null,
    @Expose @SerializedName("is_certified") var isCertified: Boolean? = null,
    @Expose @SerializedName("relatives") var relatives: String? = null,
    @Expose @SerializedName("level") var level: String? = null,
    @Expose @SerializedName("is_brand") var isBrand: Boolean? = null,
    @Expose @SerializedName("relatives_meta") var relativesMeta: ArrayList<PostRelativeData> = ArrayList()
) {
    /**
     * Maps each relativesMeta item through toEntity in order; an empty list gives an empty list.
     */
    fun relativeEntities() = relativesMeta.map { it.toEntity() }
    /**
     * A missing is_brand value counts as false.
     */
    fun isBrandEnabled(): Boolean = isBrand ?: false
    /**
     * Comparison is exact and case-sensitive, so a null or differently cased level makes this and
     * the two checks below false.
     */
    fun isAdmin(): Boolean = level == "admin"

    fun isBanned(): Boolean = level == "banned"

    fun isMember(): Boolean = level == "member"
}
