package fr.quanevia.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A user shown in search results. Written from its callers (`ImpressionsMgr.save`, `Impression.init`): a brand's
 * result is tracked as an impression between the times it was displayed (milliseconds, set on display).
 */
@Keep
class ResultUser {
    @SerializedName("uuid")
    @Expose
    var id: String? = null

    @SerializedName("is_brand")
    @Expose
    var isBrand: Boolean = false

    @SerializedName("username")
    @Expose
    var username: String? = null

    @SerializedName("first_name")
    @Expose
    var firstname: String? = null

    @SerializedName("picture_url")
    @Expose
    var picture: String? = null

    var displayStartsAt: Long? = null
    var displayEndsAt: Long? = null
}
