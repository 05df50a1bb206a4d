/*
 * Models a live session read from JSON through Gson field names, with helpers that place it in
 * time relative to the device clock. The times are epoch seconds, so they are compared against the
 * current milliseconds divided by 1000. Equality and hashing depend on uuid alone, so two
 * instances with the same uuid are the same live. The Parcelable part writes and reads a single
 * int.
 */
package fr.quanevia.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.common.data.model.response.User
import java.util.ArrayList
import java.util.Calendar

open class LiveChat : Parcelable {

    @Expose
    @SerializedName("uuid")
    var uuid: String? = null

    @Expose
    @SerializedName("starts_at")
    var startsAt: Long = 0

    @Expose
    @SerializedName("starts_in")
    var startsIn: Long = 0

    @Expose
    @SerializedName("is_live")
    var live: Boolean = false

    @Expose
    @SerializedName("description")
    var description: String? = null

    @Expose
    @SerializedName("has_subscribed")
    var subscribed: Boolean = false

    @Expose
    @SerializedName("user")
    var user: User? = null

    @Expose
    @SerializedName("post")
    var post: Post? = null

    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("background_image")
    var backgroundImage: String? = null

    @Expose
    @SerializedName("participants_count")
    var participantsCount: Int = 0

    @Expose
    @SerializedName("logo")
    var logo: String? = null

    @Expose
    @SerializedName("picture")
    var picture: String? = "mom"

    @Expose
    @SerializedName("participants_picture")
    var participantsPicture: ArrayList<String>? = ArrayList()

    /**
     * Only uuid is compared, so lives that differ in any other field are still equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveChat) return false

        if (uuid != other.uuid) return false

        return true
    }

    /**
     * Requires uuid to be non-null, otherwise the !! throws; this matches equals, which uses uuid
     * alone.
     */
    override fun hashCode(): Int = uuid!!.hashCode()

    /**
     * For example, at 10,000 seconds now, a startsAt of 10,001 is upcoming and one of 10,000 is
     * not.
     */
    open fun isUpcoming(): Boolean {
        val today = Calendar.getInstance()
        return startsAt > today.timeInMillis / 1000
    }

    open fun hasEnded(): Boolean {
        val startup = Calendar.getInstance()
        // the live counts as ended once it started more than one hour ago
        startup.add(Calendar.HOUR, -1)
        // At 10,000 seconds now the cutoff is 6,400, so a startsAt of 6,000 has ended while one of
        // 7,000 has not, and it is not upcoming either.
        return startsAt < startup.timeInMillis / 1000
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<LiveChat> {
        override fun createFromParcel(parcel: Parcel): LiveChat {
            // The int must be read here because writeToParcel writes exactly one int.
            parcel.readInt() // unused
            return LiveChat()
        }

        override fun newArray(size: Int): Array<LiveChat?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveChat> = Creator()
    }
}
