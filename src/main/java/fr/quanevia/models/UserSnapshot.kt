/*
 * Gson-mapped record of a user's creation time, trying flag and uuid that can go through either
 * Parcelable or java.io.Serializable. The two paths differ: Java serialization writes all three
 * fields by default, but a parcel keeps none of them, so a parcelled copy has all three null.
 */
package fr.quanevia.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class UserSnapshot() : Parcelable, java.io.Serializable {

    @Expose
    @SerializedName("created_at")
    var createdAt: Long? = null

    @Expose
    @SerializedName("is_trying")
    var isTrying: Boolean? = null

    @Expose
    @SerializedName("uuid")
    var uuid: String? = null

    override fun describeContents(): Int {
        return 0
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
        val CREATOR = object : Parcelable.Creator<UserSnapshot> {
            // Reads back the marker int, so the parcel must have been written by writeToParcel.
            override fun createFromParcel(parcel: Parcel): UserSnapshot {
                return UserSnapshot(parcel)
            }

            override fun newArray(size: Int): Array<UserSnapshot?> {
                return arrayOfNulls(size)
            }
        }
    }
}
