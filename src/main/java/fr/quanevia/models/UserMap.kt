/*
 * Holds a user shown on the map, filled by Gson from JSON under the snake_case keys given in
 * @SerializedName, or copied from a local DaoUser through convert. Every field is nullable, so
 * JSON keys that are absent stay null, and the helper methods turn those nulls into a default or a
 * fallback position. Equality depends only on the inherited uuid.
 */
package fr.quanevia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.dao.DaoUser

class UserMap : MapObject() {
    @SerializedName("picture_url")
    @Expose
    var picture: String? = null
    @SerializedName("first_name")
    @Expose
    var firstname: String? = null
    @SerializedName("username")
    @Expose
    var username: String? = null
    @SerializedName("distance")
    @Expose
    var distance: String? = null
    @SerializedName("lat")
    @Expose
    var lat: Double? = null
    @SerializedName("lng")
    @Expose
    var lng: Double? = null
    @SerializedName("home_lat")
    @Expose
    var homeLat: Double? = null
    @SerializedName("home_lng")
    @Expose
    var homeLng: Double? = null
    @SerializedName("points")
    @Expose
    var points: Int? = null
    @SerializedName("is_active")
    @Expose
    var isActive: Boolean? = null
    @SerializedName("relatives")
    @Expose
    var relatives: String? = null
    @SerializedName("is_brand")
    @Expose
    var isBrand: Boolean? = null
    @SerializedName("birthday")
    @Expose
    var birthday: Long? = null
    @SerializedName("profile_emojis")
    @Expose
    var emojis: ArrayList<UserEmoji>? = null
    @SerializedName("is_ambassadress")
    @Expose
    var isAmbassadress: Boolean? = null

    /**
     * A missing is_brand value counts as not a brand.
     */
    fun isBrandOrFalse(): Boolean {
        return isBrand?:false
    }

    override fun equals(other: Any?): Boolean {
        // Only uuid is compared, so two instances with different positions or points are equal,
        // and two instances whose uuid is null are also equal.
        return other is UserMap && other.uuid == uuid
    }

    companion object {

        /**
         * Copies the id, picture, names and both positions. Distance, points, flags, emojis,
         * birthday and relatives stay null, and the inherited latitude and longitude are not set.
         */
        fun convert(user: DaoUser): UserMap {
            val userMap = UserMap()
            userMap.uuid = user.uid
            userMap.picture = user.picture
            userMap.firstname = user.firstName
            userMap.username = user.userName
            userMap.lat = user.latitude
            userMap.lng = user.longitude
            userMap.homeLat = user.homeLat
            userMap.homeLng = user.homeLng
            return userMap
        }
    }

    // Home position when known, otherwise the current position.
    fun homeOrLatitude():Double {
        // Throws NullPointerException when both homeLat and lat are null.
        return homeLat ?: lat!!
    }

    /**
     * Falls back separately from homeOrLatitude, so with homeLat set and homeLng null the pair
     * mixes home latitude with current longitude.
     */
    fun homeOrLongitude() = homeLng ?: lng!!
}
