/*
 * Club summary filled from JSON by Gson and passed between Android components as a Parcelable.
 * writeToParcel and the private Parcel constructor must handle fields in exactly the same order,
 * or every later value shifts. Each nullable Int is preceded by a 0/1 presence flag, and Booleans
 * travel as ints. wasRecommended has no JSON annotation and is set only in code or by a parcel.
 */
package fr.quanevia.models

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class SimpleClub (
    @Expose
    @SerializedName("uuid")
    var uuid: String,

    @Expose
    @SerializedName("name")
    var name: String,

    @Expose
    @SerializedName("description")
    var description: String? = null,

    @SerializedName(value = "picture", alternate = ["picture_url"])
    @Expose
    var picture: String,

    @Expose
    @SerializedName("moms_count")
    var momsCount: Int?,

    @Expose
    @SerializedName("posts_count_last_seven_days")
    var postsCountLastSevenDays: Int?,

    @Expose
    @SerializedName("has_joined")
    var joined: Boolean,

    @Expose
    @SerializedName("score")
    var score: Int? = 0,

    var wasRecommended: Boolean
) : Serializable, android.os.Parcelable {
    companion object {
        @JvmField val CREATOR: android.os.Parcelable.Creator<SimpleClub> = object : android.os.Parcelable.Creator<SimpleClub> {
            override fun createFromParcel(source: android.os.Parcel): SimpleClub =
                SimpleClub(source)

            override fun newArray(size: Int): Array<SimpleClub?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads strings in written order, then for each nullable Int a flag where 0 means null,
     * otherwise the next int is the value; nonzero ints become true for joined and wasRecommended.
     */
    private constructor(`in` : android.os.Parcel) : this(`in`.readString()!!, `in`.readString()!!, `in`.readString(), `in`.readString()!!, if (`in`.readInt() == 0) null else `in`.readInt(), if (`in`.readInt() == 0) null else `in`.readInt(), `in`.readInt() != 0, if (`in`.readInt() == 0) null else `in`.readInt(), `in`.readInt() != 0) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(this.uuid)
        dest.writeString(this.name)
        dest.writeString(this.description)
        dest.writeString(this.picture)
        // Example: momsCount 12 writes 1 then 12, while null writes only 0, so the reader skips
        // the value read.
        if (this.momsCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.momsCount!!)
        }
        if (this.postsCountLastSevenDays == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.postsCountLastSevenDays!!)
        }
        // joined has no presence flag because it is never null; it goes in between the
        // postsCountLastSevenDays and score entries.
        dest.writeInt((if (this.joined) 1 else 0))
        if (this.score == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.score!!)
        }
        dest.writeInt((if (this.wasRecommended) 1 else 0))
    }
}
