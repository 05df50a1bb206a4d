/*
 * Holds one product-testing post mapped by Gson from JSON keys, and times how long it stays on
 * screen. visible() stamps a start time, and hidden() stamps the end, passes the object to
 * ImpressionsMgr.mgr.save and resets both stamps. An impression is therefore recorded only when
 * visible() comes before hidden(). A copy made through the Parcelable path comes back with every
 * field at its default.
 */
package fr.quanevia.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.common.data.model.response.User
import java.util.Calendar

@Keep
open class Testing() : Parcelable {

    @Expose
    @SerializedName("brand")
    var brand: User? = null

    @Expose
    @SerializedName("comments_count")
    var commentsCount: Int? = null

    @Expose
    @SerializedName("created_at")
    var createdAt: Long? = null

    /**
     * Only hidden() sets this, and it sets it back to null in the same call, so outside that call
     * it stays null.
     */
    var displayEndsAt: Long? = null

    var displayStartsAt: Long? = null

    @Expose
    @SerializedName("likes_count")
    var likesCount: Int? = null

    @Expose
    @SerializedName("picture")
    var picture: String? = null

    @Expose
    @SerializedName("post_id")
    var postId: String? = null

    @Expose
    @SerializedName("product_description")
    var productDescription: String? = null

    @Expose
    @SerializedName("product_rating")
    var rating: Float? = null

    @Expose
    @SerializedName("host")
    var tester: User? = null

    var trackingFrom: String? = null

    @Expose
    @SerializedName("tracking_type")
    var trackingType: String? = null

    @Expose
    @SerializedName("uuid")
    var uuid: String? = null

    @Expose
    @SerializedName("has_liked")
    var hasLiked: Boolean = false

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Keeps the first start stamp, so a repeat call before hidden() changes nothing; e.g.
     * visible() at 1000 ms and again at 2500 ms still leaves 1000.
     */
    open fun visible() {
        if (displayStartsAt == null) {
            displayStartsAt = Calendar.getInstance().timeInMillis
        }
    }

    /** Counts an impression once shown (as Item.hidden): saved, then both stamps cleared for the next one. */
    open fun hidden() {
        // Does nothing if visible() was never called, and a second hidden() in a row does nothing
        // because the start was reset; e.g. start 1000, hidden at 4000 saves the object with start
        // 1000 and end 4000.
        if (displayEndsAt == null && displayStartsAt != null) {
            displayEndsAt = Calendar.getInstance().timeInMillis
            fr.quanevia.analytics.impressions.ImpressionsMgr.mgr.save(this)
            displayStartsAt = null
            displayEndsAt = null
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    // Only a marker int is parcelled; the fields are not restored
    private constructor(parcel: Parcel) : this() {
        parcel.readInt()
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Testing> {
            override fun createFromParcel(parcel: Parcel): Testing {
                return Testing(parcel)
            }

            override fun newArray(size: Int): Array<Testing?> {
                return arrayOfNulls(size)
            }
        }
    }
}
