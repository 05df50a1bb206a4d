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

    /** Stamps the first time the result is shown (as Item.visible). */
    fun visible() {
        if (displayStartsAt == null) displayStartsAt = java.util.Calendar.getInstance().timeInMillis
    }

    /** Counts an impression once shown (as Item.hidden): saved, then both stamps cleared for the next one. */
    fun hidden() {
        if (displayEndsAt == null && displayStartsAt != null) {
            displayEndsAt = java.util.Calendar.getInstance().timeInMillis
            fr.quanevia.analytics.impressions.ImpressionsMgr.mgr.save(this)
            displayStartsAt = null
            displayEndsAt = null
        }
    }
}
